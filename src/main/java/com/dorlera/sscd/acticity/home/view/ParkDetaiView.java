/*
 * Callbacks telling a park view that data is ready, a code error occurred, or a network error
 * occurred.
 */
package com.dorlera.sscd.acticity.home.view;

import com.dorlera.sscd.acticity.base.BaseView;

public interface ParkDetaiView extends BaseView {
    void showData();

    void showCodeError();

    void showNetError();
}
