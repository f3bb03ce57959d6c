/*
 * Binds orders eligible for invoicing to rows with a selection icon, the amount, the order number
 * and the time. The icon follows each item's isSelect flag and is registered as a child-click
 * target. Selection is never changed here; the row only redraws from the flag when it is bound.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.InvoiceModel;

import java.util.List;

//申请发票窗口
public class InvoiceAdapter extends BaseQuickAdapter<InvoiceModel, BaseViewHolder> {

    /**
     * layoutResId is not used; the invoice layout is always inflated.
     */
    public InvoiceAdapter(@LayoutRes int layoutResId, @Nullable List<InvoiceModel> data) {
        super(R.layout.adapter_invoice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceModel item) {
        ImageView adapter_iv_select = helper.getView(R.id.adapter_iv_select);
        // The icon's taps go to the item-child-click listener, which is the only hook rows expose
        // for selection.
        helper.addOnClickListener(R.id.adapter_iv_select);
        // Both branches set an image, so a recycled row never keeps the previous item's selection
        // icon.
        if (item.isSelect()) {
            adapter_iv_select.setImageResource(R.drawable.sqfp_icon_select_s);
        }else {
            adapter_iv_select.setImageResource(R.drawable.sqfp_icon_select_n);
        }
        helper.setText(R.id.adapter_tv_money,"￥"+item.getOrderMoney());
        helper.setText(R.id.adapter_tv_order_num,"订单编号 " + item.getOrderNumer());
        helper.setText(R.id.adapter_tv_time,item.getOrderTime());
    }
}
