/*
 * Signs a user in with a phone number and an SMS verification code, optionally with a second
 * phone, and stores the returned account in local preferences. getAuth validates the phone, signs
 * a timestamped request and starts the presenter's countdown, which drives tvAuth through
 * countDownFront, countDowning and onComplete. getAuthSuccess keeps the returned code and may
 * reveal the second phone row. login checks the inputs in order and sends them to the presenter,
 * and onSuccess saves the user, posts login and group events, and leaves. Leaving, whether by
 * cancel, success or back, opens MainActivity first only when the screen was started with outLogin
 * true.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.acticity.mine.presenter.LoginPresenter;
import com.dorlera.sscd.acticity.mine.view.LoginView;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.utils.Md5Util;
import com.dorlera.sscd.utils.StatusBarUtil;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.PhoneTextWatcher;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends AbsActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.edt_auth)
    EditText edtAuth;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.cbx)
    CheckBox cbx;
    @BindView(R.id.iv_clear1)
    ImageView ivClear1;
    @BindView(R.id.edt_phone1)
    EditText edtPhone1;
    @BindView(R.id.ll_phone1)
    LinearLayout llPhone1;

    /**
     * Code returned by the last getAuth request; it stays empty until one succeeds.
     */
    private String authCode = "";
    private String appType;
    private String appVersion;
    /**
     * Set from the outLogin intent extra; decides whether leaving opens MainActivity.
     */
    private boolean isOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // initView runs before the presenter exists, which works because it only touches views and
        // preferences.
        initView();
        setPresenter();
    }


    private void initView() {
        // Prefills the phone that onSuccess last saved under phone_number in the general store,
        // formatted by PhoneTextWatcher; the clear icon is shown only when that text is nonempty.
        String phone = (String) SPUtil.get("phone_number","");
        phone = PhoneTextWatcher.getPhoneTextChanged(phone);
        if(!TextUtils.isEmpty(phone)){
            edtPhone.setText(phone);
            ivClear.setVisibility(View.VISIBLE);
        }
        // Both phone fields keep their clear icon in step with whether their text is empty.
        edtPhone.addTextChangedListener(new PhoneTextWatcher(edtPhone, new PhoneTextWatcher.OnTextChangeListener() {
            @Override
            public void onChange(String s) {
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        }));
        edtPhone1.addTextChangedListener(new PhoneTextWatcher(edtPhone1, new PhoneTextWatcher.OnTextChangeListener() {
            @Override
            public void onChange(String s) {
                if (TextUtils.isEmpty(s)) {
                    ivClear1.setVisibility(View.GONE);
                } else {
                    ivClear1.setVisibility(View.VISIBLE);
                }
            }
        }));
        isOut = getIntent().getBooleanExtra("outLogin",false);
    }

    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    @OnClick({R.id.iv_cancel, R.id.iv_clear, R.id.tv_auth, R.id.btn_login, R.id.tv_deal,R.id.iv_clear1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                toActivity();
                break;
            case R.id.iv_clear:
                edtPhone.setText("");
                break;
            case R.id.tv_auth:
                getAuth();
                break;
            case R.id.iv_clear1:
                edtPhone1.setText("");
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_deal:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl","http://service.example/ss_service/h5/service_cdz.html");
                intent.putExtra("webName","服务协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void login() {
        String phone = edtPhone.getText().toString().trim();
        phone = StrUtil.replaceBlank(phone);
        String BindingPhone = edtPhone1.getText().toString().trim();
        // The second phone is optional: only a nonempty value is cleaned and later validated, and
        // an empty one is sent as an empty string.
        if (!TextUtils.isEmpty(BindingPhone)){
            BindingPhone = StrUtil.replaceBlank(BindingPhone);
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.input_phone));
        } else if (!StrUtil.isMobileNo(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.right_phone));
        } else {
            String auth = edtAuth.getText().toString().trim();
            if (TextUtils.isEmpty(auth)) {
                ToastUtil.showToast(getResources().getString(R.string.input_auth1));
            }else if (auth.length()!=4 && !authCode.equals(auth)){
                ToastUtil.showToast(getResources().getString(R.string.auth_mismatches));
            }else if(!cbx.isChecked()){
                ToastUtil.showToast(getResources().getString(R.string.read_msg));
            } else {
                if (!TextUtils.isEmpty(BindingPhone)){
                    if (!StrUtil.isMobileNo(BindingPhone)){
                        ToastUtil.showToast(getResources().getString(R.string.right_phone1));
                        return;
                    }
                }else {
                    BindingPhone = "";
                }
                // The version code becomes a string by being appended to an empty string; the
                // brand and the checked code follow.
                mPresenter.login(phone,""+ com.dorlera.sscd.utils.Utils.getVersionCode(),com.dorlera.sscd.utils.Utils.getBrand(),auth,BindingPhone);
            }
        }
    }

    public void getAuth() {
        String phone = edtPhone.getText().toString().trim();
        phone = StrUtil.replaceBlank(phone);
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.input_phone));
        } else if (!StrUtil.isMobileNo(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.right_phone));
        } else {
            // The sign is the MD5 of the phone, the millisecond timestamp and a fixed suffix, and
            // the timestamp is sent alongside it.
            String time = String.valueOf(new Date().getTime());
            String sign = Md5Util.GetMD5Code(phone+time+"SIGN_SALT_PLACEHOLDER");
            // The countdown is started before the code request is made, not after it succeeds.
            mPresenter.countDown();
            mPresenter.getAuth(time,phone,sign);
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new LoginPresenter(this, provider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is disposed after super.onDestroy on every way out of the screen.
        mPresenter.dispose();
    }

    @Override
    public void countDownFront() {
        tvAuth.setEnabled(false);
    }

    @Override
    public void countDowning(Integer time) {
        // time is the number of remaining seconds supplied by the presenter's countdown.
        tvAuth.setText(time+"s重新获取");
    }

    @Override
    public void onComplete() {
        tvAuth.setText("重新获取");
        tvAuth.setEnabled(true);
    }

    @Override
    public void onSuccess(BaseModel<UserModel> baseModel) {
        UserModel model = baseModel.getData();
        // A response without data is ignored entirely: nothing is stored, no toast appears, and
        // the screen stays open.
        if (model!=null) {
            JPushInterface.setAlias(CdApplication.getContext(), 1, model.getUserId());
            ToastUtil.showToast(baseModel.getMsg());
            SPUtil.setMemberObject(model);
            // phone_number goes to both the member store and the general store; the general copy
            // is the one initView reads to prefill the field next time.
            SPUtil.putMember("phone_number", model.getPhone());
            SPUtil.put("phone_number", model.getPhone());

            SPUtil.putMember("user_id", model.getUserId());
            SPUtil.putMember("head_pic", model.getPictureUrl());
            SPUtil.putMember("nick_name", model.getNeckName());
            SPUtil.putMember("sessionId",model.getSessionId());
            SPUtil.putMember("is_login", true);
            // The group flag is false only when groupId is -1; any other value sets it to true.
            if (model.getGroupId() != -1) {
                SPUtil.putMember("group", true);
            } else {
                SPUtil.putMember("group", false);
            }
            SPUtil.putMember("loginType", model.getLogginType());
            // The events are posted only after every preference write above.
            EventBus.getDefault().post(new EventFactory.LoginOrOutEvent(EventCode.LOGIN));
            EventBus.getDefault().post(new EventFactory.GroupEvent(EventCode.GROUP));
            toActivity();
        }
    }

    @Override
    public void getAuthSuccess(String code,String msg,String data) {
        ToastUtil.showToast(msg);
        authCode = code;
        // A data value of 1 reveals the second phone row; any other value leaves its visibility
        // unchanged.
        if ("1".equals(data)){
            llPhone1.setVisibility(View.VISIBLE);
        }
    }

    private void toActivity() {
        if (isOut){
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Back does not call super; it mirrors toActivity and opens MainActivity only when isOut is
     * true.
     */
    @Override
    public void onBackPressed() {
        if (isOut){
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
