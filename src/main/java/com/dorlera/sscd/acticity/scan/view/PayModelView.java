/*
 * View callbacks for a pay step: open order details, report a missing balance with a message, or
 * deliver queried member-center data.
 */
package com.dorlera.sscd.acticity.scan.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.MineCenterModel;

public interface PayModelView extends BaseView {
    void toOderDetail();  //进入订单详情页面
    void noBalance(String msg);  //没有余额提示
    void mineCenterSuccess(MineCenterModel resModel);  //会员中心查询成功

}
