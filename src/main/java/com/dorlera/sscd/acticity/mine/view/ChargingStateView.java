/*
 * Extends BaseView with callbacks for one order: an OderdetailsModel through showData or
 * showLoopData, used and residue time strings, an integer button status, and parameterless error,
 * finish, breakdown, coupon, maximum and navigation notifications.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.OderdetailsModel;

public interface ChargingStateView extends BaseView {
     void showData(OderdetailsModel model);
     void showLoopData(OderdetailsModel body);
     void setUsedTime(String usedTime);
     void setResidueTime(String residueTime);
     void showCodeError();
     void showNetError();
     void showFinishView();
     void setBtnStatus(int status);
     void showBreakdown();
     void useCoup();
     void isMax();
     void toOderDetailActivity();
}
