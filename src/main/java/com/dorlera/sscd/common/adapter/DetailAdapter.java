/*
 * Binds transaction-history records to rows by mapping the string tradeType to a label and a
 * signed amount. Codes "2,1" and "2,2" are top-ups, "1" is a refund, and all three show a plus
 * sign. Code "3" is a consumption and shows a minus sign. Every row shows the order id and the
 * creation time.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.DetailModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.TimeUtil;

import java.util.List;

//交易明细
public class DetailAdapter extends BaseQuickAdapter<DetailModel, BaseViewHolder> {


    /**
     * layoutResId is not used; the detail layout is always inflated.
     */
    public DetailAdapter(@LayoutRes int layoutResId, @Nullable List<DetailModel> data) {
        super(R.layout.adapter_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailModel item) {
        // equals is called on the record's tradeType, so a null value throws. An unmatched code
        // leaves the type and amount views as they were, which on a recycled row means the
        // previous item's values.
        if (item.getTradeType().equals("2,1")) {
            helper.setText(R.id.adapter_tv_type, "支付宝充值");
            helper.setText(R.id.adapter_tv_money, "+" + StrUtil.toDoubleFloat(item.getAddMoney()));
        }else if (item.getTradeType().equals("2,2")) {
            helper.setText(R.id.adapter_tv_type, "微信充值");
            helper.setText(R.id.adapter_tv_money, "+" + StrUtil.toDoubleFloat(item.getAddMoney()));
        } else if (item.getTradeType().equals("1")) {
            helper.setText(R.id.adapter_tv_type, "订单退款");
            helper.setText(R.id.adapter_tv_money, "+" + StrUtil.toDoubleFloat(item.getAddMoney()));
        } else if (item.getTradeType().equals("3")) {
            helper.setText(R.id.adapter_tv_type, "订单消费");
            helper.setText(R.id.adapter_tv_money, "-" + StrUtil.toDoubleFloat(item.getAddMoney()));
        }
        helper.setText(R.id.adapter_tv_num, "订单编号" + item.getOrder_id());
        // The creation time is formatted with TimeUtil's ALL pattern.
        helper.setText(R.id.adapter_tv_time, TimeUtil.getDateFormat(item.getCreateTime(), TimeUtil.ALL));
    }


}
