/*
 * Extends BaseView with a callback taking a BaseModel-wrapped InviocesModel list, plus
 * network-error, end and code-error-with-message notifications.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.InviocesModel;
import com.dorlera.sscd.network.BaseModel;

import java.util.List;

public interface InvoiceRecordView extends BaseView {
    void getData(BaseModel<List<InviocesModel>> body);
     void onNetError();
     void onNetEnd();
     void onCodeError(String msg);
}
