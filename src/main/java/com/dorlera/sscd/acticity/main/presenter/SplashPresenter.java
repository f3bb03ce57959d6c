/*
 * Presenter for the splash advert: getSplash fetches the advert data and tells the SplashView
 * whether to display it. The advert is shown only when the payload is non-null and both its image
 * URL and its link are non-empty. Every other outcome ends in notShow, including an incomplete
 * payload, a server error code and a network failure.
 */
package com.dorlera.sscd.acticity.main.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.main.view.SplashView;
import com.dorlera.sscd.common.model.SplashModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;

public class SplashPresenter extends BasePresenter<SplashView> {


    private LifecycleProvider<ActivityEvent> provider;

    public SplashPresenter(SplashView view) {
        super(view);
    }

    public SplashPresenter(SplashView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    //广告页接口
    public void getSplash() {
        HttpManager.getInstance().ApiService().getSplash()
                .compose(SchedulersUtil.<BaseModel<SplashModel>>netSchedulers())
                .compose(provider.<BaseModel<SplashModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<SplashModel>() {
                    @Override
                    public void onSuccess(BaseModel<SplashModel> baseModel) {
                        SplashModel data = baseModel.getData();
                        // Example: a payload with an image URL but an empty link fails the link
                        // check, so the else branch calls notShow instead of showView.
                        if (data != null && !TextUtils.isEmpty(data.getAdvertisImgUrl())&&!TextUtils.isEmpty(data.getAdvertisLink())) {
                            if (isViewActive()) {
                                mView.get().showView(data);
                            }
                        } else {
                            mView.get().notShow();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.get().notShow();
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        mView.get().notShow();
                        // super runs after notShow, so BaseObserver's default network-error
                        // handling still happens once the view has been told to skip the advert.
                        super.onNetError(e);
                    }
                });
    }
}
