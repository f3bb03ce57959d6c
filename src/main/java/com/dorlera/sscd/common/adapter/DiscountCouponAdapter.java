/*
 * Renders available coupons in a list row. couponMethod chooses between a discount display and a
 * face-value display. applyType chooses whether the coupon is shown as an electricity-fee or a
 * service-fee deduction. Every row shows the validity period. Unhandled codes leave the
 * corresponding views unchanged.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.CouponBean;

import java.util.List;

//优惠券Adapter
public class DiscountCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * layoutResId is not used; the available-coupon layout is always inflated.
     */
    public DiscountCouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponBean> data) {
        super(R.layout.adapter_discount_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // Method 1 shows the discount with 折 and a cap; for example, a cap of 10 reads 最高抵扣10元.
        // Method 2 shows the face value with 元 and its minimum spend.
        if (item.getCouponMethod() == 1) {//折扣
            helper.setText(R.id.adapter_tv_count_type_num, item.getDiscount());
            helper.setText(R.id.adapter_tv_unit, "折");
            helper.setText(R.id.adapter_tv_condition, "最高抵扣" + item.getDiscountMaxAmount() + "元");
        } else if (item.getCouponMethod() == 2) {//面值
            helper.setText(R.id.adapter_tv_count_type_num, "" + item.getConsumeFreeAmount());
            helper.setText(R.id.adapter_tv_unit, "元");
            helper.setText(R.id.adapter_tv_condition, "满" + item.getConsumeAmount() + "元可用");
        }
        // Type 1 marks the coupon for electricity fees and type 2 for service fees.
        if (item.getApplyType() == 1) {
            helper.setText(R.id.adapter_tv_use, "仅用于抵扣电费");
            helper.setText(R.id.adpter_tv_title, "电费抵扣券");
        }else if (item.getApplyType() == 2) {
            helper.setText(R.id.adapter_tv_use, "仅用于抵扣服务费");
            helper.setText(R.id.adpter_tv_title, "服务费抵扣券");
        }

        // The validity period is shown as start - end.
        helper.setText(R.id.adapter_tv_time, "有效期 " + item.getVailableTime1() + " - " + item.getVailableTime2());

    }

}
