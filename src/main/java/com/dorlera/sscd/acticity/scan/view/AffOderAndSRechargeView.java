/*
 * Callbacks a presenter invokes to send the screen to order details, the charging state, or a
 * cancellation notice.
 */
package com.dorlera.sscd.acticity.scan.view;

import com.dorlera.sscd.acticity.base.BaseView;

public interface AffOderAndSRechargeView extends BaseView {
    void  toOrderDetail(String msg);  //有订单去订单详情
    void  toChargingStateActivity();    //无订单
    void  cancelOrder(String msg);      //订单已取消

}
