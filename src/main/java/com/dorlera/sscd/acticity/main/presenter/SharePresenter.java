/*
 * Presenter that fetches invitation share data and reports the outcome to a ShareView.
 * inviteFriend reads the stored phone number and user id, each defaulting to an empty string, and
 * runs the request through netSchedulers. It binds the request to the activity's DESTROY event,
 * then sends success, server error codes and network failures to showData, showCodeError and
 * showNetError. Each of these view calls happens only while isViewActive holds.
 */
package com.dorlera.sscd.acticity.main.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.main.view.ShareView;
import com.dorlera.sscd.common.model.ShareModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class SharePresenter extends BasePresenter<ShareView> {

    /**
     * Only the two-argument constructor assigns this. inviteFriend needs it to tie the request to
     * the activity lifecycle.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public SharePresenter(ShareView view) {
        super(view);
    }

    public SharePresenter(ShareView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    public void inviteFriend() {
        HttpManager.getInstance().ApiService().inviteFriend((String) SPUtil.getMember("phone_number", ""),
                (String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.<BaseModel<ShareModel>>netSchedulers())
                .compose(provider.<BaseModel<ShareModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ShareModel>() {
                    @Override
                    public void onSuccess(BaseModel<ShareModel> baseModel) {
                        if (isViewActive()) {
                            mView.get().showData(baseModel.getData());
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (isViewActive()) {
                            mView.get().showCodeError();
                        }
                    }

                    // This override does not call super, so BaseObserver's own network-error
                    // handling does not run for this request; the view shows its own error state
                    // instead.
                    @Override
                    public void onNetError(Throwable e) {
                        if (isViewActive()) {
                            mView.get().showNetError();
                        }
                    }
                });
    }
}
