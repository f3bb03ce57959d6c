/*
 * Callback that delivers a successfully loaded list of pile detail models to a view.
 */
package com.dorlera.sscd.acticity.home.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.PileDetailModel;

import java.util.List;

public interface PileDetailFragmentView extends BaseView {
    void onSuccess(List<PileDetailModel> modelList);
}
