/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to the
 * WeChat API, which calls back onReq or onResp on this activity. onResp gets the pay listener from
 * the PayUtil singleton and notifies it only when the payment succeeds. Any other result shows a
 * toast, and the activity then closes.
 */
package com.dorlera.sscd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlera.sscd.R;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.payutil.PayUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Refers to the current activity between onCreate and onDestroy, and is null otherwise.
     */
    public static WXPayEntryActivity mInstance;
    public PayUtil.OnPayCallBackListener mOnPayCallBackListener ;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInstance = this;

        api = WXAPIFactory.createWXAPI(this, getString(R.string.cd_wx_appid));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return this delivery rather than the
        // one from creation.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.e("微信支付" + " res.transaction = " + req.transaction + "\nresp.openId =" + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("微信支付" + " resp.errCode = " + resp.errCode + "\nresp.errStr =" + resp.errStr + "\nresp.transaction = " + resp.transaction + "\nresp.openId = " + resp.openId);

        // Looked up on every response; if no listener is set, the result is dropped and the
        // activity closes.
        mOnPayCallBackListener = PayUtil.getInstance().getOnPayCallBackListener();
        if (mOnPayCallBackListener == null) {
            finish();
            return;
        }
            //处理回调的支付成功消息
            if (resp.errCode == 0) {
                mOnPayCallBackListener.onWxSuccess();
            } else {
                ToastUtil.showToast("微信支付取消或者失败,请重新支付");
            }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }
}
