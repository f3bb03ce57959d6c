/*
 * Callbacks SharePresenter uses to deliver invitation share data or to report a code error or a
 * network error.
 */
package com.dorlera.sscd.acticity.main.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.ShareModel;

public interface ShareView extends BaseView {
    void showData(ShareModel shareModel);

    void showCodeError();

    void showNetError();
}
