/*
 * View contract for a coupon-use flow. A presenter reports code or network errors, payment from
 * the account balance, loaded order details, the coupons found, and the computed discount with the
 * final amount due. The two error callbacks take no arguments, so the view supplies its own
 * messages.
 */
package com.dorlera.sscd.acticity.scan.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.common.model.MoneyModel;
import com.dorlera.sscd.common.model.OderdetailsModel;

import java.util.List;

public interface UseCouponView extends BaseView {
    void showCodeError();
    void showNetError();
    void payOwnAccount();   //使用账号余额支付
    void showData(OderdetailsModel resModel);   //返回订单详情
    void coupon(List<CouponBean> resModel);  //找到优惠券了
    void couponMoney(MoneyModel moneyModel);   //显示优惠券的钱跟最后要付的金额
}
