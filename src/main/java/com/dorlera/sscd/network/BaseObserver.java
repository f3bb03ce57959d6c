/*
 * Base subscriber for ApiService calls that return BaseModel. It shows a progress dialog around
 * the request, routes the reply by its success flag and code, and turns network exceptions into
 * toasts. RxJava calls onSubscribe first, then onNext, then onComplete or onError; both of those
 * dismiss the dialogs, but only onComplete reaches onNetEnd. Subclasses implement onSuccess and
 * opt into dialogs or the offline toast by overriding the three switches, which all return false
 * here.
 */
package com.dorlera.sscd.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.ProgressUtil;
import com.dorlera.sscd.widget.dialog.TokenErrorDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> implements Observer<BaseModel<T>>, IObserver<BaseModel<T>> {
    /**
     * Set in onSubscribe; while it is still null, cancelObserver does nothing.
     */
    private Disposable d;
    /**
     * Text for the first dialog style only; when null, showProgress runs without text.
     */
    private String msg;

    public BaseObserver() {
    }

    public BaseObserver(String msg) {
        this.msg = msg;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.d = d;
        onNetStart();
    }

    @Override
    public void onNetStart() {
        // Offline only yields an optional toast; the request is not disposed, so its failure still
        // arrives through onError.
        if (!Utils.isNetworkAvalible()) {
            // 没网
            if (isTipOnStartNoNet())
                ToastUtil.showToast("未检测到网络,请检查网络设置");
        } else {
            // If both switches are true, only the first style is shown here, yet onComplete and
            // onError dismiss both.
            if (isShowProgerss()) {
                // 有网 弹框
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (msg != null)
                        ProgressUtil.showProgress(activity, msg);
                    else
                        ProgressUtil.showProgress(activity);
                }
            } else if (isShowProgerss2()) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    ProgressUtil.showProgress2(activity);
                }
            }
        }
    }

    public boolean isShowProgerss2() {
        return false;
    }

    @Override
    public void onNext(@NonNull BaseModel<T> baseModel) {
        if (baseModel.isSuccess())
            onSuccess(baseModel);
        else {
            onOther();
            if (baseModel.getCode() == -500) {
                onTokenError(baseModel.getMsg());
            } else {
                // Both hooks run for any failure code other than -500, and -500 never reaches
                // them.
                onCodeError(baseModel.getCode(), baseModel.getMsg());
                onCodeErrorWithData(baseModel);
            }
        }
    }

    public void onOther() {

    }

    @Override
    public void onCodeError(int code, String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showToast(msg);
    }

    @Override
    public void onCodeErrorWithData(BaseModel<T> baseModel) {

    }

    @Override
    public void onTokenError(String msg) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // Session data is cleared and the logout event posted before the dialog, so the session
        // ends even if the user never taps it.
        SPUtil.clearMemberAll();
        EventBus.getDefault().post(new EventFactory.LoginOrOutEvent(EventCode.OUT_LOGIN));
        if (activity != null && !activity.isFinishing()) {
            TokenErrorDialog.showTokenError(activity, TextUtils.isEmpty(msg) ? "您的账号已在别处登录,请重新登录" : msg, new TokenErrorDialog.OnPosClick() {
                @Override
                public void onPosClick(DialogInterface dialog) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("outLogin", true);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Starting an Activity from the application context needs FLAG_ACTIVITY_NEW_TASK, and
            // this path sends no outLogin extra.
            ToastUtil.showToast("您的账号已在别处登录,请重新登录");
            Intent intent = new Intent();
            intent.setClass(CdApplication.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CdApplication.getContext().startActivity(intent);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (isShowProgerss())
            ProgressUtil.dismissProgress();
        if (isShowProgerss2())
            ProgressUtil.dismissProgress2();
        onNetError(e);
    }

    @Override
    public void onNetError(Throwable e) {
        LogUtil.e(e.toString());
        // The three types don't overlap; anything else, such as a Retrofit HttpException for a
        // non-2xx reply, gets the generic message.
        if (e instanceof SocketTimeoutException) {
            ToastUtil.showToast("网络连接超时，请检查您的网络状态后重试");
        } else if (e instanceof ConnectException) {
            ToastUtil.showToast("网络连接异常，请检查您的网络状态");
        } else if (e instanceof UnknownHostException) {
            ToastUtil.showToast("与服务器连接失败,请稍后重试");
        } else {
            ToastUtil.showToast("服务器异常,请稍后重试");
        }
    }

    @Override
    public boolean isShowProgerss() {
        return false;
    }

    @Override
    public boolean isTipOnStartNoNet() {
        return false;
    }

    @Override
    public void onComplete() {
        if (isShowProgerss()) {
            ProgressUtil.dismissProgress();
        }
        if (isShowProgerss2()) {
            ProgressUtil.dismissProgress2();
        }
        onNetEnd();
    }

    @Override
    public void onNetEnd() {

    }

    @Override
    public void cancelObserver() {
        if (d != null) {
            if (isShowProgerss()) {
                ProgressUtil.dismissProgress();
            }
            if (isShowProgerss2()) {
                ProgressUtil.dismissProgress2();
            }
            // After dispose, neither onComplete nor onError arrives, so the dialogs are dismissed
            // here and onNetEnd is skipped.
            d.dispose();
        }
    }

    @Override
    public abstract void onSuccess(BaseModel<T> baseModel);
}
