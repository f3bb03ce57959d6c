/*
 * Serves the settings screen with an update check and a change of login type for the stored
 * user_id. Both requests are bound to ActivityEvent.DESTROY via provider, which only the
 * two-argument constructor sets. Both override isShowProgerss2 to return true rather than
 * isShowProgerss.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.SettingView;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

/**
 * 设置页面的presenter
 */

public class SettingPresenter extends BasePresenter<SettingView> {
    /**
     * Dereferenced by both requests, so they need the two-argument constructor.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public SettingPresenter(SettingView mView) {
        super(mView);
    }

    public SettingPresenter(SettingView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
        this.provider = provider;
    }


    /**
     * 版本升级
     *
     * @param operatingSystem
     * @param versionNumber
     */
    public void checkVersion(String operatingSystem, String versionNumber) {
        HttpManager.getInstance().ApiService().getNewVersion(operatingSystem,versionNumber)
                .compose(SchedulersUtil.<BaseModel<VersionModel>>netSchedulers())
                .compose(provider.<BaseModel<VersionModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<VersionModel>() {
                    @Override
                    public void onSuccess(BaseModel<VersionModel> baseModel) {
                        // A null reply or null data does nothing. Otherwise getForce() equal to 0
                        // ends with the 当前已是最新版本！ toast and no view call, and any other value, for
                        // example 1, passes the VersionModel to hasNewVersion.
                        if (null == baseModel || null == baseModel.getData()) {
                        } else {
                            VersionModel versionModel = baseModel.getData();
                            if(versionModel.getForce()==0){
                                ToastUtil.showToast("当前已是最新版本！");
                                return;
                            }
                            if (isViewActive()) {
                                mView.get().hasNewVersion(versionModel);
                            }
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    /**
     * 更改登入类型
     * @param loginType
     */
    public void loginType(String loginType){
        HttpManager.getInstance().ApiService().loginType((String)SPUtil.getMember("user_id",""),loginType)
                .compose(SchedulersUtil.<BaseModel<UserModel>>netSchedulers())
                .compose(provider.<BaseModel<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<UserModel>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> baseModel) {
                        // A reply with null data is skipped. Otherwise the whole BaseModel, not
                        // just its data, goes to the view.
                        if (isViewActive() && null!=baseModel.getData()) {
                            mView.get().loginType(baseModel);
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }
}
