/*
 * Renders past coupons in a list row. couponMethod picks the amount text and unit, applyType picks
 * the title and usage note, and usedStatus picks the card background. Codes outside the handled
 * values leave those views as they were. On a recycled row, that means the previous item's text or
 * background remains.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.CouponBean;

import java.util.List;

//历史优惠券
public class CouponHistoryAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * layoutResId is not used; the history coupon layout is always inflated.
     */
    public CouponHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<CouponBean> data) {
        super(R.layout.adapter_history_discount_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        LinearLayout adapter_ll_all = helper.getView(R.id.adapter_ll_all);
        // Method 1 shows the discount with 折 and its maximum deduction. Method 2 shows the face
        // value with 元 and a minimum spend, so consumeFreeAmount 5 with consumeAmount 50 gives 5 元
        // and 满50元可用.
        if (item.getCouponMethod() == 1) {//折扣
            helper.setText(R.id.adapter_tv_count_type_num, item.getDiscount());
            helper.setText(R.id.adapter_tv_unit, "折");
            helper.setText(R.id.adapter_tv_condition, "最高抵扣" + item.getDiscountMaxAmount() + "元");
        } else if (item.getCouponMethod() == 2) {//面值
            helper.setText(R.id.adapter_tv_count_type_num, "" + item.getConsumeFreeAmount());
            helper.setText(R.id.adapter_tv_unit, "元");
            helper.setText(R.id.adapter_tv_condition, "满" + item.getConsumeAmount() + "元可用");
        }
        // Type 1 limits the coupon to electricity fees and type 2 to service fees, and each gets a
        // matching title.
        if (item.getApplyType() == 1) {
            helper.setText(R.id.adapter_tv_use, "仅用于抵扣电费");
            helper.setText(R.id.adpter_tv_title, "电费抵扣券");
        } else if (item.getApplyType() == 2) {
            helper.setText(R.id.adapter_tv_use, "仅用于抵扣服务费");
            helper.setText(R.id.adpter_tv_title, "服务费抵扣券");
        }

        // Status 1 and status 2 each get their own background; any other status keeps the existing
        // one.
        if (item.getUsedStatus() == 1) {
            adapter_ll_all.setBackgroundResource(R.drawable.yhj_bg_coupon_gq1);
        } else if (item.getUsedStatus() == 2) {
            adapter_ll_all.setBackgroundResource(R.drawable.yhj_bg_coupon_gq);
        }

        // The validity period is shown as start - end from the two time fields.
        helper.setText(R.id.adapter_tv_time, "有效期 " + item.getVailableTime1() + " - " + item.getVailableTime2());
    }
}
