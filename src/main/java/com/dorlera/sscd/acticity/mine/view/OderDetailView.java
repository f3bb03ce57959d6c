/*
 * Extends BaseView with a callback receiving an OderdetailsModel, plus code-error and
 * network-error notifications.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.OderdetailsModel;

public interface OderDetailView extends BaseView {
     void showData(OderdetailsModel body);
     void showCodeError();
     void showNetError();
}
