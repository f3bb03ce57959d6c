/*
 * Drives the login screen: a countdown that reports each value to the view, the login request, an
 * auth request, and two local lookups for the app version and the device brand. login and getAuth
 * run through SchedulersUtil.netSchedulers and are bound to the activity's DESTROY event through
 * provider. They dereference provider, so they need the constructor that takes it. The countdown
 * is not bound to the lifecycle; its subscription is kept in mDisposable so dispose() can stop it.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.LoginView;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.RxTimerUtil;
import com.dorlera.sscd.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录的presenter
 */

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Holds the subscription of the most recent countDown() call until dispose() clears it.
     */
    private Disposable mDisposable;
    /**
     * Assigned only by the two-argument constructor.
     */
    private LifecycleProvider<ActivityEvent> provider;


    public LoginPresenter(LoginView mView) {
        super(mView);
    }

    public LoginPresenter(LoginView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
        this.provider = provider;
    }

    /**
     * 点击发送验证码后，短信倒记时
     */
    public void countDown() {
        // doOnSubscribe captures the Disposable before the observer's onSubscribe runs, so
        // dispose() can stop the countdown that countdown(60) produces. Each emitted Integer is
        // passed to countDowning. Completion and error both end in the view's onComplete, so the
        // view leaves its counting state either way.
        RxTimerUtil
                .countdown(60)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // 保存订阅，以便之后释放倒计时
                        mDisposable = disposable;
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (isViewActive()) {
                            mView.get().countDownFront();
                        }
                    }

                    @Override
                    public void onNext(@NonNull Integer time) {
                        if (isViewActive()) {
                            mView.get().countDowning(time);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewActive()) {
                            mView.get().onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewActive()) {
                            mView.get().onComplete();
                        }
                    }
                });
    }

    /**
     * 登录
     *
     * @param mobileNum
     * @param equipmentType
     * @param version
     * @param verificationCode
     */
    public void login(String mobileNum, String equipmentType, String version, String verificationCode, String BindingPhone) {
        // BaseObserver gets the progress text 正在登录... and isShowProgerss returns true. A code
        // error shows the server message as a toast and does not reach the view.
        HttpManager.getInstance().ApiService().registerLogin(mobileNum, equipmentType, version, verificationCode, BindingPhone)
                .compose(SchedulersUtil.<BaseModel<UserModel>>netSchedulers())
                .compose(provider.<BaseModel<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<UserModel>("正在登录...") {
                    @Override
                    public void onSuccess(BaseModel<UserModel> baseModel) {
                        if (isViewActive()) {
                            mView.get().onSuccess(baseModel);
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public boolean isShowProgerss() {
                        return true;
                    }
                });
    }

    /**
     * 释放mDisposable倒记时
     */
    public void dispose() {
        // The null check lets dispose() be called repeatedly or before any countdown has started.
        // Clearing the field stops the same subscription from being disposed twice.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    //获取应用版本号
    public String getVersionCode(Context context) {
        // Prefixes versionName with 版本：, so a versionName X gives 版本：X. Any exception, such as the
        // package not being found, returns 找不到版本号 instead.
        String versionName1 = "版本：";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If versionName is null, Java string concatenation makes the result 版本：null.
            String versionName = packInfo.versionName;
            versionName1 = versionName1 + versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName1 = "找不到版本号";
        }
        return versionName1;
    }

    //手机品牌
    public String phoneBrand() {
        return android.os.Build.BRAND;
    }

    public void getAuth(String time, String phone, String sign) {
        // The last argument is the fixed value 2. On success the view receives data.getData() as
        // both the first and the third argument, with the server message between them.
        HttpManager.getInstance().ApiService().getAuth(time, phone, sign,2)
                .compose(SchedulersUtil.<BaseModel<String>>netSchedulers())
                .compose(provider.<BaseModel<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(BaseModel<String> data) {
                        if (isViewActive()) {
                            mView.get().getAuthSuccess(data.getData(), data.getMsg(), data.getData());
                        }
                    }
                });
    }
}
