/*
 * View callbacks that either open the charging display with order data or signal that the spot can
 * start.
 */
package com.dorlera.sscd.acticity.scan.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.ToAddOrderModel;

public interface ToAddOrderView extends BaseView {
     void toShowDataActivity(ToAddOrderModel resModel);//启动充电界面
     void canStartSpot();
}
