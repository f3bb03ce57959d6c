/*
 * Single callback that hands a created-order result to the view so it can move to payment.
 */
package com.dorlera.sscd.acticity.scan.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.AddOrderModel;

public interface RechargeModelView extends BaseView {
    void toPayActicity(AddOrderModel resModel);  //支付界面
}
