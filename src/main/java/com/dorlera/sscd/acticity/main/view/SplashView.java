/*
 * Splash screen contract. SplashPresenter calls showView for a displayable advert and notShow in
 * every other case.
 */
package com.dorlera.sscd.acticity.main.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.SplashModel;

public interface SplashView extends BaseView {
    void showView(SplashModel splashModel);

    void notShow();

    void requestPermission();

    void checkNet(boolean isShow);

    void setFullScreen();
}
