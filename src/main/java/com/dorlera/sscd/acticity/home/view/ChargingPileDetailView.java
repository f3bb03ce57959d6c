/*
 * Callback through which a view receives one loaded charging pile detail model.
 */
package com.dorlera.sscd.acticity.home.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.CharginPileDetailModel;

public interface ChargingPileDetailView extends BaseView {
    void onSuccess(CharginPileDetailModel model);
}
