/*
 * Extends BaseView with a callback receiving a DetailModel list, plus network-error and end
 * notifications.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.DetailModel;

import java.util.List;

public interface DetailView extends BaseView {
    void getData(List<DetailModel> body);
     void onNetError();
     void onNetEnd();
}
