/*
 * Lists coupons for selection with a radio-style icon. Layout position 0 is a no-coupon row, and
 * every other row shows the coupon's amount, kind and time views. setmPosition stores the chosen
 * position and redraws every row, so only that row shows the selected icon.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.CouponBean;

import java.util.List;

public class UseCouponAdapter extends BaseQuickAdapter<CouponBean,BaseViewHolder> {

    /**
     * Holds the selected layout position; it starts at 0, so the no-coupon row is selected until
     * setmPosition is called.
     */
    public int mPosition = 0;

    public UseCouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponBean> data) {
        super(R.layout.adapter_use_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {

        ImageView adapter_iv_select = helper.getView(R.id.adapter_iv_select);
        TextView adapter_tv_type = helper.getView(R.id.adapter_tv_type);
        TextView adapter_tv_time = helper.getView(R.id.adapter_tv_time);
        // Position 0 ignores the item's contents, so whichever coupon sits at index 0 is shown as
        // the no-use row.
        if(helper.getLayoutPosition()==0){
            helper.setText(R.id.adapter_tv_money, "不使用");
            adapter_tv_type.setVisibility(View.GONE);
            adapter_tv_time.setVisibility(View.GONE);

        }else{
            adapter_tv_type.setVisibility(View.VISIBLE);
            adapter_tv_time.setVisibility(View.VISIBLE);
            if (item.getCouponMethod() == 1) {
                // Method 1 is a capped discount; for example, discount 8 and cap 20 give
                // "8折（20元封顶）". Method 2 is spend-and-reduce; for example, 100 and 10 give
                // "满100元减10".
                helper.setText(R.id.adapter_tv_money,item.getDiscount() + "折（"+item.getDiscountMaxAmount()+ "元封顶）");

            } else if (item.getCouponMethod() == 2) {
                helper.setText(R.id.adapter_tv_money,"满"+item.getConsumeAmount()+"元减"+item.getConsumeFreeAmount());
            }

            if (item.getApplyType() == 1) {
                adapter_tv_type.setText("电费抵扣券");
            } else if (item.getApplyType() == 2) {
                adapter_tv_type.setText("服务费抵扣券");
            }
        }

        if (helper.getLayoutPosition() == mPosition) {
            adapter_iv_select.setImageResource(R.drawable.gryezf_icon_choice_select);
        }else {
            adapter_iv_select.setImageResource(R.drawable.gryezf_icon_choice_n);
        }
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        // Every row is rebound because the previously selected row must also switch back to the
        // unselected icon.
        notifyDataSetChanged();
    }
}
