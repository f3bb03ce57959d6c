/*
 * Callbacks the recharge-record presenter uses to deliver a page of orders, a server error message
 * or a network failure to its screen.
 */
package com.dorlera.sscd.acticity.oder.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.MyOderModel;

import java.util.List;

public interface RechargeRecordView extends BaseView {

    void onListSuccess(List<MyOderModel> data);

    void onNetError(Throwable e);

    void codeError(String codeError);

}
