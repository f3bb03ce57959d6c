/*
 * Extends BaseView with callbacks for a BaseModel-wrapped UserModel and a VersionModel, plus
 * parameterless onClear and onOut notifications.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.network.BaseModel;

public interface SettingView extends BaseView {

    void loginType(BaseModel<UserModel> body);

    void hasNewVersion(VersionModel body);

    void onClear();
    void onOut();
}
