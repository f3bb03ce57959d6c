/*
 * Extends BaseView with many callbacks: success callbacks carrying a message String for phone
 * number, head photo upload, new phone and name edit, one carrying an auth code with message, one
 * carrying a MineCenterModel, plus parameterless progress, dispose, dialog-showing and call hooks.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.MineCenterModel;

public interface MineCenterView extends BaseView {

     void getAuthSuccess(String authCode,String message);
     void phoneNumSuccess(String message);
     void showProgress();
     void dismmisProgress();
     void dispose();
     void uploadHeadPhoneSuccess(String message);
    void unverifiablePhoneDialog();
    void verifyPhoneDialog();
    void call();
    void newPhoneSuccess(String message);
    void affirmNewPhoneDialog();
    void verifyFinishDialog();
    void mineCenterSuccess(MineCenterModel body);
    void showPhotoDialog();
    void editNameDialog();
    void editNameSuccess(String message);
}
