/*
 * Extends BaseView with callbacks for an auth code with message and verify strings, a
 * BaseModel-wrapped UserModel, and a countdown's start, Integer tick and completion.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;

public interface LoginView extends BaseView {
    void getAuthSuccess(String authCode,String message,String verify);
     void onSuccess(BaseModel<UserModel> body);
     void countDownFront();
     void countDowning(Integer time);
     void onComplete();
}
