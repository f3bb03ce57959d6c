/*
 * Presenter for ParkDetaiView that adds nothing beyond BasePresenter's view-binding constructor.
 */
package com.dorlera.sscd.acticity.home.presenter;

import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.home.view.ParkDetaiView;

public class ParkDetaiPresenter extends BasePresenter<ParkDetaiView> {

    public ParkDetaiPresenter(ParkDetaiView view) {
        super(view);
    }
}
