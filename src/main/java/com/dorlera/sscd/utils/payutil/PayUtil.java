/*
 * Starts WeChat Pay and Alipay payments for two cases: paying a charging order and topping up the
 * account balance. Each of the four public entry methods asks the server through HttpManager for
 * the payment parameters, bound to the activity's lifetime, then passes them to payBayWx or
 * payByAli, which launch the matching SDK. Both store the caller's listener in a field of the
 * shared singleton, so each new payment replaces the previous listener. The Alipay result comes
 * back on a worker thread and is posted to a Handler that turns the status code into the success
 * callback or a toast.
 */
package com.dorlera.sscd.utils.payutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.common.model.WxParamModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class PayUtil {
    /**
     * Message code that links the worker thread's result message to its case in the Handler built
     * by payByAli.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private static PayUtil mInstance;

    private PayUtil() {
    }

    /**
     * Created on the first call and shared afterwards, so the listener field is common to every
     * caller.
     */
    public static PayUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PayUtil();
        }
        return mInstance;
    }

    /**
     * Returns the listener saved by the latest payBayWx or payByAli call, or null after removal;
     * this class itself calls only onAliSuccess on it.
     */
    public OnPayCallBackListener getOnPayCallBackListener() {
        return mOnPayCallBackListener;
    }

    private OnPayCallBackListener mOnPayCallBackListener;

    /**
     * Only success is reported through this interface; failures are shown to the user as toasts.
     */
    public interface OnPayCallBackListener {
        public void onWxSuccess();

        public void onAliSuccess();
    }

    /**
     * 移除微信和支付宝支付回调
     */
    public void removeOnPayCallBackListener() {
        // Drops the singleton's reference to the listener; an Alipay result that arrives
        // afterwards still shows its toasts but calls no callback.
        if (mOnPayCallBackListener != null)
            mOnPayCallBackListener = null;
    }


    /**
     * 微信支付订单充电
     */
    public void wxPayOrder(AbsActivity activity, String orderId, String chargerSn, String gunNo, OnPayCallBackListener
            mPayCallBackListener) {
        // Charging-order parameters go to the server with fixed empty-string and "0" arguments;
        // binding to the DESTROY event ends the stream, so no observer callback runs once the
        // activity is destroyed.
        HttpManager.getInstance().ApiService().wxPayGetorderstr(orderId, "", "0", chargerSn, gunNo)
                .compose(SchedulersUtil.netSchedulers())
                .compose(activity.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WxParamModel>() {
                    @Override
                    public void onSuccess(BaseModel<WxParamModel> wxParamModel) {
                        // A response without data counts as a failure and shows a toast, because
                        // payBayWx needs the parameter model.
                        if (wxParamModel.getData() != null)
                            payBayWx(activity, wxParamModel.getData(), mPayCallBackListener);
                        else
                            ToastUtil.showToast("微信支付失败,请重新支付");
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // An empty server message is replaced by a generic WeChat failure toast;
                        // otherwise the base observer handles the code and message.
                        if (TextUtils.isEmpty(msg))
                            ToastUtil.showToast("微信支付失败,请重新支付");
                        else
                            super.onCodeError(code, msg);
                    }

                    // Returns true for this request, as all four requests in this class do.
                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    /**
     * 微信充值
     */
    public void wxPayBalance(AbsActivity activity, String rechargeMoney, String type, OnPayCallBackListener
            mPayCallBackListener) {
        // The user id comes from stored member data and is an empty string when absent;
        // rechargeMoney and type are forwarded unchanged.
        HttpManager.getInstance().ApiService().wxPayGetbalancestr((String) SPUtil.getMember("user_id", ""), "0", rechargeMoney, type)
                .compose(SchedulersUtil.netSchedulers())
                .compose(activity.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WxParamModel>() {
                    @Override
                    public void onSuccess(BaseModel<WxParamModel> wxParamModel) {
                        if (wxParamModel.getData() != null)
                            payBayWx(activity, wxParamModel.getData(), mPayCallBackListener);
                        else
                            ToastUtil.showToast("微信支付失败,请重新支付");
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (TextUtils.isEmpty(msg))
                            ToastUtil.showToast("微信支付失败,请重新支付");
                        else
                            super.onCodeError(code, msg);
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    /**
     * 支付宝充值订单
     */
    public void aliPayBalance(AbsActivity activity, String rechargeMoney, String type, OnPayCallBackListener
            mPayCallBackListener) {
        // Same flow as wxPayBalance, except that the server's data is the Alipay order string
        // itself rather than a parameter model.
        HttpManager.getInstance().ApiService().alipayGetbalancestr((String) SPUtil.getMember("user_id", ""), "0",
                rechargeMoney, type)
                .compose(SchedulersUtil.netSchedulers())
                .compose(activity.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> stringBaseModel) {
                        // The order string goes straight to payByAli as payInfo for the Alipay
                        // SDK.
                        payByAli(activity, stringBaseModel.getData(), mPayCallBackListener);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (TextUtils.isEmpty(msg))
                            ToastUtil.showToast("支付宝支付失败,请重新支付");
                        else
                            super.onCodeError(code, msg);
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    /**
     * 支付宝充电订单
     */
    public void aliPayOrder(AbsActivity activity, String orderId, String chargerSn, String gunNo, OnPayCallBackListener
            mPayCallBackListener) {
        // Unlike wxPayOrder, this request sends no "0" argument between the empty string and the
        // charger number.
        HttpManager.getInstance().ApiService().alipayGetorderstr(orderId, "", chargerSn, gunNo)
                .compose(SchedulersUtil.netSchedulers())
                .compose(activity.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> stringBaseModel) {
                        payByAli(activity, stringBaseModel.getData(), mPayCallBackListener);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (TextUtils.isEmpty(msg))
                            ToastUtil.showToast("支付宝支付失败,请重新支付");
                        else
                            super.onCodeError(code, msg);
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    /**
     * 获取微信支付信息
     **/
    public void getWxParam(){}


    /**
     * 获取支付宝的支付信息
     **/
    public void getAliParam(){}




    /****
     * 微信支付
     ***/
    private void payBayWx(Activity activity, WxParamModel wxModel, OnPayCallBackListener mPayCallBackListener) {
        // Saved before any check, so this listener replaces the previous one even when no payment
        // ends up being sent.
        mOnPayCallBackListener = mPayCallBackListener;
        // The server-supplied app id is used both to create the API object and to register it.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxModel.getAppid());
        api.registerApp(wxModel.getAppid());
        // 判断是否安装微信
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (isWXAppInstalled) {
            // All seven fields must be non-null; if any is missing, a failure toast is shown and
            // no request is sent.
            if (wxModel.getAppid() != null
                    && wxModel.getPartnerid() != null
                    && wxModel.getPrepayid() != null
                    && wxModel.getPackageStr() != null
                    && wxModel.getNoncestr() != null
                    && wxModel.getTimestamp() != null
                    && wxModel.getSign() != null) {
                //进行支付
                PayReq req = new PayReq();
                req.appId = wxModel.getAppid();
                req.partnerId = wxModel.getPartnerid();
                req.prepayId = wxModel.getPrepayid();
                req.packageValue = wxModel.getPackageStr();
                req.nonceStr = wxModel.getNoncestr();
                req.timeStamp = wxModel.getTimestamp();
                req.sign = wxModel.getSign();
                // sendReq tells only whether the request reached WeChat, not how the payment
                // ended, so the result is just logged.
                boolean test = api.sendReq(req);
                if (test)
                    LogUtil.e("返回成功");
                else
                    LogUtil.e("返回失败");
            } else {
                ToastUtil.showToast("微信支付失败,请重新支付");
            }
        } else {
            ToastUtil.showToast("请先安装微信");
        }

    }

    /**
     * 支付宝
     */

    public void payByAli(final Activity activity, final String payInfo, OnPayCallBackListener mPayCallBackListener) {
        // The Handler reads this shared field when the result arrives, so changing or removing the
        // listener in between decides which callback, if any, runs.
        mOnPayCallBackListener = mPayCallBackListener;
        // Built with no Looper argument, so it binds to the calling thread's Looper; payByAli must
        // be called on a thread that has one, such as the main thread, or the constructor throws.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // Parses the raw string returned by PayTask to get its status code.
                        AliPayResult payResult = new AliPayResult((String) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        payResult.getResult();
                        // For example, status "9000" calls onAliSuccess when a listener is still
                        // set, "8000" shows the pending-confirmation toast, and any other value,
                        // null included, shows the cancel-or-fail toast.
                        String resultStatus = payResult.getResultStatus();
                        LogUtil.e("支付宝的返回状态" + resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (mOnPayCallBackListener != null) mOnPayCallBackListener.onAliSuccess();
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtil.showToast("支付结果确认中,请退出程序重新进入或联系客服");
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                ToastUtil.showToast("支付取消或者失败,请重新支付");
                                LogUtil.e("支付取消或者失败,请重新支付");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and its
        // result is sent back to the Handler's thread tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // true asks the SDK to show its own loading indicator while the payment is
                // processed.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Each call starts its own thread, and nothing joins or cancels it.
        payThread.start();

    }
}
