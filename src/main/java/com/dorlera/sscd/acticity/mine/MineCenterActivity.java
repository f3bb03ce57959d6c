/*
 * Personal-center screen that shows the cached phone number, nickname and avatar, asks the
 * presenter for group data, and lets the user change the avatar, the nickname or the bound phone
 * number. Avatar changes go through a permission check, a bottom dialog, PhotoFactory and then
 * onActivityResult, which uploads the chosen file. Phone changes are a chain of dialogs: verifying
 * the old number leads to phoneNumSuccess, which opens the new-number dialog; newPhoneSuccess then
 * clears the stored member data and shows the finish dialog, whose buttons log out. All dialog
 * views report to the single onClick handler. The two countdown Disposables and authCode are
 * shared between the dialogs.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.acticity.mine.presenter.MineCenterPresenter;
import com.dorlera.sscd.acticity.mine.view.MineCenterView;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.MineCenterModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.utils.Md5Util;
import com.dorlera.sscd.utils.PermissionsUtil;
import com.dorlera.sscd.utils.RxTimerUtil;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.utils.photo.PhotoFactory;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.PhoneTextWatcher;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.ProgressUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 */
public class MineCenterActivity extends AbsActivity<MineCenterPresenter> implements View.OnClickListener, MineCenterView {

    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    private PhotoFactory photoFactory;
    /**
     * Subscription of the 60-second countdown on the verify dialog's code button; set in
     * doOnSubscribe and cancelled by dispose() or onDestroy.
     */
    private Disposable oldDisposable;
    /**
     * Subscription of the countdown on the new-phone dialog's code button; it is handled the same
     * way as oldDisposable.
     */
    private Disposable newDisposable;

    /**
     * Created once in initView and reused for both camera and gallery, with the start type set
     * before each Start().
     */
    private PhotoFactory.StartBuilder startBuilder;
    /**
     * These dialog views are reassigned every time their dialog is built, so they point at the
     * latest dialog and are null until that dialog has been shown once.
     */
    private EditText dialog_edt_name;
    private EditText dialog_verify_edt_phone;
    private EditText dialog_verify_edt_auth;
    private TextView dialogVerifyTvAuth;
    private EditText dialog_affirm_edt_phone;
    private EditText dialog_affirm_edt_auth;
    private TextView dialog_affirm_tv_auth;
    private CheckBox dialog_verify_cbx;
    private CheckBox dialog_affirm_cbx;
    /**
     * Only written by startWeb.
     */
    private Intent intent;
    /**
     * Code returned by the last getAuthSuccess, shared by both phone dialogs; it stays empty until
     * the first response, and a later request overwrites it.
     */
    private String authCode = "";
    private UserModel userModel;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_group)
    TextView tvGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_center);
        ButterKnife.bind(this);
        initView();
        setPresenter();
        initData();
    }

    /**
     * Fills the header from member values cached in SPUtil; an empty phone or nickname leaves the
     * layout's default text. The avatar is always loaded, falling back to the placeholder
     * drawable, and then the presenter is asked for group data, which arrives in
     * mineCenterSuccess. It runs again after a name or avatar change to refresh the screen.
     */
    private void initData() {
        // The phone number is shown through StrUtil.getMemberPhone rather than as stored.
        if (!TextUtils.isEmpty(((String) SPUtil.getMember("phone_number", "")))) {
            tvMinePhone.setText(StrUtil.getMemberPhone(((String) SPUtil.getMember("phone_number", ""))));
        }
        if (!TextUtils.isEmpty(((String) SPUtil.getMember("nick_name", "")))) {
            tvMineName.setText(((String) SPUtil.getMember("nick_name", "")));
        }
        GlideUtil.loadCircleImage(this, ((String) SPUtil.getMember("head_pic", "")), R.drawable.wd_icon_touxiang, ivMineHead);
        mPresenter.personalCenter();
    }

    private void initView() {
        mTitle.setText(getString(R.string.mine_center));
        // PhotoFactory is bound to this activity so that its results come back through
        // onActivityResult.
        photoFactory = new PhotoFactory(this);
        startBuilder = photoFactory.FactoryStart();
    }

    @Override
    protected boolean isNeedTitle() {
        return super.isNeedTitle();
    }


    /**
     * Handles only the views in the activity layout bound by ButterKnife; views inside the runtime
     * dialogs go to onClick instead.
     */
    @OnClick({R.id.ll_head, R.id.ll_name, R.id.ll_phone, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                // Without camera and storage permission the user gets a toast and a request;
                // onRequestPermissionsResult opens the dialog once the permission is granted.
                if(PermissionsUtil.checkStorageAndCamera()) {
                    showPhotoDialog();
                }else {
                    ToastUtil.showToast("请先授予本应用相机权限");
                    PermissionsUtil.requestCameraAndExPermissions(MineCenterActivity.this);
                }
                break;
            case R.id.ll_name:
                editNameDialog();
                break;
            case R.id.ll_phone:
                verifyPhoneDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tv_cancel:
                photoDialog.dismiss();
                break;
            case R.id.dialog_affirm_close:
                affirmDialog.dismiss();
                // Closing the dialog also cancels its countdown, so the timer stops updating a
                // view that is gone.
                dispose();
                break;
            case R.id.dialog_affirm_tv_auth:
                getaffirmAuth();
                break;
            case R.id.dialog_affirm_btn_phone:
                affirmEditPhone();
                break;
            case R.id.dialog_affirm_tv_deal:
            case R.id.dialog_verify_tv_deal:
                startWeb();
                break;
            case R.id.dialog_close:
                nameDialog.dismiss();
                break;
            case R.id.dialog_save:
                editName();
                break;
            case R.id.dialog_tv_camera:
                // Camera capture; the picked file comes back in onActivityResult and is uploaded
                // from there.
                startBuilder.SetStartType(PhotoFactory.TYPE_PHOTO_UNTREATED).Start();
                photoDialog.dismiss();
                break;
            case R.id.dialog_tv_photo:
                startBuilder.SetStartType(PhotoFactory.TYPE_PHOTO_FROM_GALLERY).Start();
                photoDialog.dismiss();
                break;
            case R.id.dialog_unverifiable_close:
                unverifiableDialog.dismiss();
                break;
            case R.id.dialog_btn_call_phone:
                unverifiableDialog.dismiss();
                call();
                break;
            case R.id.dialog_finish_close:
            case R.id.dialog_finish:
                // Both the close icon and the finish button log out, because newPhoneSuccess has
                // already cleared the stored member data.
                outLogin();
                dispose();
                break;
            case R.id.dialog_verify_close:
                verifyDialog.dismiss();
                dispose();
                break;
            case R.id.dialog_verify_tv_auth:
                getVerifyAuth();
                break;
            case R.id.dialog_verify_tv_forget_phone:
                // Cancels the running countdown before the verify dialog is swapped for the
                // customer-service dialog.
                dispose();
                verifyDialog.dismiss();
                unverifiablePhoneDialog();
                break;
            case R.id.dialog_verify_btn_affirm_phone:
                verifyEditPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Posts OUT_LOGIN so that subscribers can react, then opens LoginActivity with outLogin set to
     * true; this activity itself is not finished here.
     */
    private void outLogin() {
        verifyFinishDialog.dismiss();
        EventBus.getDefault().post(new EventFactory.LoginOrOutEvent(EventCode.OUT_LOGIN));
        Intent intent=new Intent(MineCenterActivity.this, LoginActivity.class);
        intent.putExtra("outLogin",true);
        startActivity(intent);
    }

    /**
     * 编辑姓名
     */
    private void editName() {
        // A blank or whitespace-only name shows a toast and keeps the dialog open. Otherwise the
        // dialog closes at once without waiting for the presenter, and editNameSuccess does the
        // refresh.
        if (TextUtils.isEmpty(dialog_edt_name.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.input_name));
        } else {
            mPresenter.editName(dialog_edt_name.getText().toString().trim());
            nameDialog.dismiss();
        }
    }

    /**
     * 验证手机号
     */
    private void verifyEditPhone() {
        // The trimmed text goes through StrUtil.replaceBlank, and this cleaned value is both
        // validated and sent to the presenter.
        String mverifyPhone = dialog_verify_edt_phone.getText().toString().trim();
        mverifyPhone = StrUtil.replaceBlank(mverifyPhone);
        // Checks run in order: phone empty, phone format, code empty, code match, agreement box.
        // The first failure shows its toast and stops.
        if (TextUtils.isEmpty(mverifyPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.input_phone));
        } else if (!StrUtil.isMobileNo(mverifyPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.right_phone));
        } else {
            String dialog_verify_auth = dialog_verify_edt_auth.getText().toString().trim();
            if (TextUtils.isEmpty(dialog_verify_auth)) {
                ToastUtil.showToast(getResources().getString(R.string.input_auth1));
            } else if (dialog_verify_auth.length() != 4 && !authCode.equals(dialog_verify_auth)) {
                ToastUtil.showToast(getResources().getString(R.string.auth_mismatches));
            } else if (!dialog_verify_cbx.isChecked()) {
                ToastUtil.showToast(getResources().getString(R.string.read_msg));
            } else {
                // On success the presenter answers through phoneNumSuccess, which moves on to the
                // new-number dialog.
                mPresenter.provingPhone(dialog_verify_auth, mverifyPhone);
            }
        }
    }

    /**
     * 获取验证码
     */
    public void getVerifyAuth() {
        // Starts a 60-second countdown on the code button and at the same time requests a code for
        // the entered number. The countdown does not wait for the request to succeed.
        String verifyPhone = dialog_verify_edt_phone.getText().toString().trim();
        verifyPhone = StrUtil.replaceBlank(verifyPhone);
        if (TextUtils.isEmpty(verifyPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.input_phone));
        } else if (!StrUtil.isMobileNo(verifyPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.right_phone));
        } else {
            // doOnSubscribe stores the subscription before the observer's onSubscribe runs, so
            // dispose() and onDestroy can cancel it.
            RxTimerUtil.countdown(60).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    oldDisposable = disposable;
                }
            }).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The button stays disabled while counting, so it cannot start a second
                    // countdown or a second request.
                    dialogVerifyTvAuth.setEnabled(false);
                }

                @Override
                public void onNext(@NonNull Integer integer) {
                    // Each tick shows the remaining seconds as emitted by RxTimerUtil, followed by
                    // the retry label.
                    dialogVerifyTvAuth.setText(integer + "s重新获取");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dispose();
                }

                @Override
                public void onComplete() {
                    dialogVerifyTvAuth.setText("重新获取");
                    dialogVerifyTvAuth.setEnabled(true);
                    // dispose() clears both subscription fields, so this also cancels a countdown
                    // running in the new-phone dialog.
                    dispose();
                }
            });
            // The timestamp is the current time in milliseconds as a decimal string; the same
            // value is signed and sent.
            String timeStamp = String.valueOf(new Date().getTime());
            // The signature is the MD5 of phone, timestamp and a fixed suffix concatenated in that
            // order, so changing the order or the phone cleaning above changes the sign.
            String sign = Md5Util.GetMD5Code(verifyPhone + timeStamp + "YOUR_SIGN_SECRET");
            // The code the server returns is kept through getAuthSuccess.
            mPresenter.getAuth(timeStamp, verifyPhone, sign);
        }
    }

    /**
     * 确认手机号
     */
    private void affirmEditPhone() {
        // Same checks as verifyEditPhone but on the new-number dialog; success ends in
        // newPhoneSuccess.
        String affirmPhone = dialog_affirm_edt_phone.getText().toString().trim();
        affirmPhone = StrUtil.replaceBlank(affirmPhone);
        if (TextUtils.isEmpty(affirmPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.input_phone));
        } else if (!StrUtil.isMobileNo(affirmPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.right_phone));
        } else {
            String dialog_affirm_auth = dialog_affirm_edt_auth.getText().toString().trim();
            if (TextUtils.isEmpty(dialog_affirm_auth)) {
                ToastUtil.showToast(getResources().getString(R.string.input_auth1));
            } else if (dialog_affirm_auth.length() != 4 && !authCode.equals(dialog_affirm_auth)) {
                ToastUtil.showToast(getResources().getString(R.string.auth_mismatches));
            } else if (!dialog_affirm_cbx.isChecked()) {
                ToastUtil.showToast(getResources().getString(R.string.read_msg));
            } else {
                mPresenter.updatePhone(dialog_affirm_auth, affirmPhone);
            }
        }
    }

    /**
     * 获取验证码
     */
    public void getaffirmAuth() {
        // Mirror of getVerifyAuth for the new-number dialog, using newDisposable and that dialog's
        // code button.
        String affirmPhone = dialog_affirm_edt_phone.getText().toString().trim();
        affirmPhone = StrUtil.replaceBlank(affirmPhone);
        if (TextUtils.isEmpty(affirmPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.input_phone));
        } else if (!StrUtil.isMobileNo(affirmPhone)) {
            ToastUtil.showToast(getResources().getString(R.string.right_phone));
        } else {
            RxTimerUtil.countdown(60).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    newDisposable = disposable;
                }
            }).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    dialog_affirm_tv_auth.setEnabled(false);
                }

                @Override
                public void onNext(@NonNull Integer integer) {
                    dialog_affirm_tv_auth.setText(integer + "s重新获取");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dispose();
                }

                @Override
                public void onComplete() {
                    dialog_affirm_tv_auth.setText("重新获取");
                    dialog_affirm_tv_auth.setEnabled(true);
                    dispose();
                }
            });
            String timeStamp = String.valueOf(new Date().getTime());
            String sign = Md5Util.GetMD5Code(affirmPhone + timeStamp + "YOUR_SIGN_SECRET");
            mPresenter.getAuth(timeStamp, affirmPhone, sign);
        }
    }


    @Override
    public void setPresenter() {
        // provider comes from AbsActivity; onCreate calls this before initData, which needs
        // mPresenter.
        mPresenter = new MineCenterPresenter(this, provider);

    }

    /**
     * Each of these dialogs is built anew on every show, and onClick dismisses whichever one is
     * current.
     */
    private DialogFactory.BottomDialog photoDialog;
    private DialogFactory.CenterDialog nameDialog;
    private DialogFactory.CenterDialog verifyDialog;
    private DialogFactory.CenterDialog affirmDialog;
    private DialogFactory.CenterDialog verifyFinishDialog;
    private DialogFactory.CenterDialog unverifiableDialog;

    /**
     * 弹出拍照dialog
     */
    @Override
    public void showPhotoDialog() {
        // A fresh bottom sheet with camera, gallery and cancel, all handled in onClick.
        photoDialog = new DialogFactory.BottomDialog(this);
        View view = View.inflate(this, R.layout.dialog_photo_layout, null);
        photoDialog.setContentView(view);
        TextView dialog_tv_camera = view.findViewById(R.id.dialog_tv_camera);
        TextView dialog_tv_photo = view.findViewById(R.id.dialog_tv_photo);
        TextView dialog_tv_cancel = view.findViewById(R.id.dialog_tv_cancel);
        dialog_tv_camera.setOnClickListener(this);
        dialog_tv_photo.setOnClickListener(this);
        dialog_tv_cancel.setOnClickListener(this);
        photoDialog.show();
    }

    /**
     * 编辑姓名
     */
    @Override
    public void editNameDialog() {
        // The current nickname is set as a hint, not as text, so the field starts empty and
        // editName rejects saving without new input.
        nameDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_edit_name_layout, null);
        nameDialog.setContentView(view);
        ImageView dialog_close = view.findViewById(R.id.dialog_close);
        dialog_edt_name = view.findViewById(R.id.dialog_edt_name);
        Button dialog_save = view.findViewById(R.id.dialog_save);
        dialog_close.setOnClickListener(this);
        dialog_save.setOnClickListener(this);
        String nickName = (String) SPUtil.getMember("nick_name", "");
        if (!TextUtils.isEmpty(nickName)) {
            dialog_edt_name.setHint(nickName);
        }
        nameDialog.show();
    }

    /**
     * 验证手机号
     */
    @Override
    public void verifyPhoneDialog() {
        // Rebuilds the old-number dialog and rebinds its view fields. The phone field gets a
        // PhoneTextWatcher, and its text is cleaned again before it is used.
        verifyDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_verify_photo_layout, null);
        verifyDialog.setContentView(view);
        ImageView dialog_verify_close = view.findViewById(R.id.dialog_verify_close);
        dialog_verify_edt_phone = view.findViewById(R.id.dialog_verify_edt_phone);
        dialog_verify_edt_auth = view.findViewById(R.id.dialog_verify_edt_auth);
        dialogVerifyTvAuth = view.findViewById(R.id.dialog_verify_tv_auth);
        TextView dialogVerifyTvForgetPhone = view.findViewById(R.id.dialog_verify_tv_forget_phone);
        Button dialog_verify_btn_affirm_phone = view.findViewById(R.id.dialog_verify_btn_affirm_phone);
        dialog_verify_cbx = view.findViewById(R.id.dialog_verify_cbx);
        TextView dialog_verify_tv_deal = view.findViewById(R.id.dialog_verify_tv_deal);
        dialog_verify_close.setOnClickListener(this);
        dialogVerifyTvAuth.setOnClickListener(this);
        dialogVerifyTvForgetPhone.setOnClickListener(this);
        dialog_verify_btn_affirm_phone.setOnClickListener(this);
        dialog_verify_tv_deal.setOnClickListener(this);
        dialog_verify_edt_phone.addTextChangedListener(new PhoneTextWatcher(dialog_verify_edt_phone));
        verifyDialog.show();
    }

    /**
     * 确认新的手机号
     */
    @Override
    public void affirmNewPhoneDialog() {
        // Rebuilds the new-number dialog, which is opened only from phoneNumSuccess after the old
        // number has been verified.
        affirmDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_affirm_new_photo_layout, null);
        affirmDialog.setContentView(view);
        ImageView dialog_affirm_close = view.findViewById(R.id.dialog_affirm_close);
        dialog_affirm_edt_phone = view.findViewById(R.id.dialog_affirm_edt_phone);
        dialog_affirm_edt_auth = view.findViewById(R.id.dialog_affirm_edt_auth);
        dialog_affirm_tv_auth = view.findViewById(R.id.dialog_affirm_tv_auth);
        Button dialog_affirm_btn_phone = view.findViewById(R.id.dialog_affirm_btn_phone);
        dialog_affirm_cbx = view.findViewById(R.id.dialog_affirm_cbx);
        TextView dialog_affirm_tv_deal = view.findViewById(R.id.dialog_affirm_tv_deal);
        dialog_affirm_close.setOnClickListener(this);
        dialog_affirm_tv_auth.setOnClickListener(this);
        dialog_affirm_btn_phone.setOnClickListener(this);
        dialog_affirm_tv_deal.setOnClickListener(this);
        dialog_affirm_edt_phone.addTextChangedListener(new PhoneTextWatcher(dialog_affirm_edt_phone));
        affirmDialog.show();
    }

    /**
     * 完成
     */
    @Override
    public void verifyFinishDialog() {
        // Shown after the member data has been cleared; both of its buttons lead to outLogin.
        verifyFinishDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_verify_finish_layout, null);
        verifyFinishDialog.setContentView(view);
        ImageView dialog_finish_close = view.findViewById(R.id.dialog_finish_close);
        Button mDialog_finish = view.findViewById(R.id.dialog_finish);
        dialog_finish_close.setOnClickListener(this);
        mDialog_finish.setOnClickListener(this);
        verifyFinishDialog.show();
    }

    /**
     * 联系客服
     */
    @Override
    public void unverifiablePhoneDialog() {
        // Customer-service dialog, reached from the forgotten-phone link; its call button opens
        // the dialer.
        unverifiableDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_unverifiable_photo_layout, null);
        unverifiableDialog.setContentView(view);
        ImageView mDialog_unverifiable_close = view.findViewById(R.id.dialog_unverifiable_close);
        Button mDialog_btn_call_phone = view.findViewById(R.id.dialog_btn_call_phone);
        mDialog_unverifiable_close.setOnClickListener(this);
        mDialog_btn_call_phone.setOnClickListener(this);
        unverifiableDialog.show();
    }

    /**
     * 跳转拨号界面
     */
    @Override
    public void call() {
        // ACTION_DIAL only fills in the dialer and does not place the call itself.
        Intent dilIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-00000000"));
        dilIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dilIntent);
    }

    @Override
    public void dispose() {
        if (oldDisposable != null) {
            oldDisposable.dispose();
            oldDisposable = null;
        }
        if (newDisposable != null) {
            newDisposable.dispose();
            newDisposable = null;
        }
    }

    @Override
    public void editNameSuccess(String message) {
        ToastUtil.showToast(message);
        initData();
        EventBus.getDefault().post(new EventFactory.UserMsgEvent<>(EventCode.USER_NAME));
    }

    @Override
    public void phoneNumSuccess(String message) {
        verifyDialog.dismiss();
        ToastUtil.showToast(message);
        dispose();
        affirmNewPhoneDialog();
    }

    @Override
    public void newPhoneSuccess(String message) {
        affirmDialog.dismiss();
        ToastUtil.showToast(message);
        dispose();
        SPUtil.clearMemberAll();
        verifyFinishDialog();
    }

    @Override
    public void mineCenterSuccess(MineCenterModel mineCenterModel) {
        if(mineCenterModel!=null) {
            String type = mineCenterModel.getLogginType();
            if (mineCenterModel.getGroupId() != -1) {
                if (type.equals("2")) {
                    llGroup.setVisibility(View.VISIBLE);
                    tvGroup.setText(mineCenterModel.getGroupName());
                } else if (type.equals("1")) {
                    llGroup.setVisibility(View.GONE);
                }
            } else {
                llGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void uploadHeadPhoneSuccess(String message) {
        ToastUtil.showToast(message);
        initData();
        EventBus.getDefault().post(new EventFactory.UserMsgEvent<>(EventCode.USER_HEAD));
    }

    @Override
    public void showProgress() {
        // The same upload message is shown whatever the presenter is doing.
        ProgressUtil.showProgress(this, "正在上传");
    }

    @Override
    public void dismmisProgress() {
        ProgressUtil.dismissProgress();
    }

    @Override
    public void getAuthSuccess(String verification_code, String message) {
        // Keeps the returned code, which the phone dialogs compare against the code the user
        // types.
        ToastUtil.showToast(message);
        authCode = verification_code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FactoryFinish turns the result into a file path; a null path skips the upload. A
        // non-null path is wrapped in a one-element list for uploadHead.
        PhotoFactory.ResultData resultData = photoFactory.FactoryFinish(requestCode, resultCode, data);
        String path = resultData.getPath();
        if (path != null) {
            List<String> fileNameList = new ArrayList<>();
            fileNameList.add(path);
            mPresenter.uploadHead(fileNameList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as dispose(), so no countdown callback touches the views after the activity
        // is destroyed.
        if (oldDisposable != null) {
            oldDisposable.dispose();
            oldDisposable = null;
        }
        if (newDisposable != null) {
            newDisposable.dispose();
            newDisposable = null;
        }
        super.onDestroy();
    }

    private void startWeb() {
        // Opens the service agreement in WebActivity, with isSplash set to false and the page
        // title passed as webName.
        intent = new Intent(this, WebActivity.class);
        intent.putExtra("isSplash", false);
        intent.putExtra("webUrl", "http://service.example/ss_service/h5/service_cdz.html");
        intent.putExtra("webName", "服务协议");
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to the camera and storage request; if the permission is still missing,
        // nothing is shown and the user must tap again.
        if(requestCode==PermissionsUtil.CODE_CAMERA_STORAGE){
            if(PermissionsUtil.checkStorageAndCamera()){
                showPhotoDialog();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
