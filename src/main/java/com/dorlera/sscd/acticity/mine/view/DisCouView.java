/*
 * Extends BaseView with two result callbacks: a String for convert and a CouponBean list.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.CouponBean;

import java.util.List;

public interface DisCouView extends BaseView {
    void convert(String body);
    void coupon(List<CouponBean> body);
}
