/*
 * Drives the settings screen: it shows the cache size, an update badge and the account mode, and
 * handles cache clearing, account switching, version checks and logout. Layout rows reach
 * onViewClicked through @OnClick, while buttons in dialogs built on demand reach onClick, because
 * the activity registers itself as their listener. The presenter is asked for version checks and
 * account switches and answers through the SettingView callbacks hasNewVersion and loginType. The
 * three dialog fields are shared between the methods that build them and onClick, which dismisses
 * them. mDisposable links the delayed cache clear to onDestroy.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.mine.presenter.SettingPresenter;
import com.dorlera.sscd.acticity.mine.view.SettingView;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.components.service.DownLoadService;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.utils.RxTimerUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.file.CleanCacheUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.DialogUtil;
import com.dorlera.sscd.widget.dialog.ProgressUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the buttons of all three dialogs can share one switch in
 * onClick.
 */
public class SettingActivity extends AbsActivity<SettingPresenter>
        implements SettingView, View.OnClickListener {


    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_red_version)
    ImageView iv_red_version;
    /**
     * Each dialog field is rebuilt and overwritten every time its show method runs; onClick may
     * dismiss one only after that method has run, because its buttons exist only inside it.
     */
    private DialogFactory.BottomDialog modelDialog;
    private DialogFactory.CenterDialog outDialog;
    private DialogFactory.CenterDialog clearDialog;
    @BindView(R.id.tv_account_model)
    TextView tvAccountModel;
    private Disposable mDisposable;
    /**
     * Last account mode requested from the presenter: "2" for the group button, "1" for the
     * personal one.
     */
    private String logginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, which writes to tvNum, iv_red_version and
        // tvAccountModel.
        ButterKnife.bind(this);
        initView();
        setPresenter();
    }

    private void initView() {
        mTitle.setText(getString(R.string.set));
        try {
            String totalCacheSize = CleanCacheUtil.getTotalCacheSize(this);
            // When the size comes back as "0K" the label keeps its layout text; if reading the
            // size throws, the label is blanked instead.
            if (!TextUtils.equals(totalCacheSize, "0K")) {
                tvNum.setText(totalCacheSize);
            }
        } catch (Exception e) {
            tvNum.setText("");
            e.printStackTrace();
        }
        // The default of false keeps the badge hidden when the key has never been stored.
        boolean needUpdata = (boolean) SPUtil.get("need_updata", false);
        if (needUpdata){
            iv_red_version.setVisibility(View.VISIBLE);
        }else {
            iv_red_version.setVisibility(View.GONE);
        }

        //判断显示账户类型 默认个人
        boolean isGroup = (boolean) SPUtil.getMember("group",false);
        String type = (String) SPUtil.getMember("loginType","");
        // Example: group true with loginType "2" shows 集团, and with "1" shows 个人; any other stored
        // type leaves the label as laid out; a non-group member always shows 个人. The "" default
        // keeps equals from seeing null.
        if (isGroup){
            if (type.equals("1")){
                tvAccountModel.setText("个人");
            }else if (type.equals("2")){
                tvAccountModel.setText("集团");
            }
        }else {
            tvAccountModel.setText("个人");
        }
    }

    @Override
    protected boolean isNeedTitle() {
        return super.isNeedTitle();
    }

    @OnClick({R.id.ll_about, R.id.tv_out, R.id.ll_clear, R.id.ll_account_model,R.id.rl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_account_model:
                // Only group members may switch modes; for everyone else the tap does nothing.
                boolean isGroup = (boolean) SPUtil.getMember("group",false);
                if (isGroup){
                    showModelDialog();
                }
                break;
            case R.id.ll_about:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_version:
                // The answer comes back through the SettingView callbacks; hasNewVersion below is
                // the one that offers the update.
                mPresenter.checkVersion("1", Utils.getVersionName());
                break;
            case R.id.ll_clear:
                onClear();
                break;
            case R.id.tv_out:
                onOut();
                break;
            default:
                break;
        }
    }

    private void clear() {
        ProgressUtil.showProgress(this, "正在清除缓存...");
        // The clear itself runs in doNext after the timer fires, so the progress dialog stays up
        // until then; the returned disposable lets onDestroy cancel a clear that has not yet
        // fired.
        mDisposable = RxTimerUtil.timer(1500, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number, Disposable mDisposable) {
                // Qualified with SettingActivity.this because the callback parameter shadows the
                // field.
                SettingActivity.this.mDisposable = mDisposable;
                CleanCacheUtil.clearAllCache(SettingActivity.this);
                // Shows "0KB", which is not the "0K" that initView checks, so the label wording
                // differs from what a reopened screen shows.
                tvNum.setText("0KB");
                ToastUtil.showToast("清除缓存成功");
                ProgressUtil.dismissProgress();
            }
        });
    }

    @Override
    public void setPresenter() {
        // provider comes from AbsActivity and is handed to the presenter along with this view.
        mPresenter = new SettingPresenter(this, provider);
    }

    /**
     * 显示切换账户的框
     */
    public void showModelDialog() {
        // The three option rows below are handled in onClick: group sends "2", personal sends "1",
        // and cancel only dismisses.
        modelDialog = new DialogFactory.BottomDialog(this);
        View view = View.inflate(this, R.layout.dialog_account_model, null);
        modelDialog.setContentView(view);

        TextView dialog_tv_group = view.findViewById(R.id.dialog_tv_group);
        TextView dialog_tv_person = view.findViewById(R.id.dialog_tv_person);
        TextView dialog_tv_cancel = view.findViewById(R.id.dialog_tv_cancel);

        dialog_tv_group.setOnClickListener(this);
        dialog_tv_person.setOnClickListener(this);
        dialog_tv_cancel.setOnClickListener(this);

        modelDialog.show();
    }

    /**
     * 退出登录
     */
    @Override
    public void onOut() {
        outDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_out_layout, null);
        outDialog.setContentView(view);

        Button dialog_btn_affirm = view.findViewById(R.id.dialog_btn_affirm);
        Button dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);

        dialog_btn_affirm.setOnClickListener(this);
        dialog_btn_cancel.setOnClickListener(this);

        outDialog.show();
    }

    /**
     * 清除缓存
     */
    @Override
    public void onClear() {
        clearDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_clear_layout, null);
        clearDialog.setContentView(view);

        Button dialog_btn_clear_affirm = view.findViewById(R.id.dialog_btn_clear_affirm);
        Button dialog_btn_clear_cancel = view.findViewById(R.id.dialog_btn_clear_cancel);

        dialog_btn_clear_affirm.setOnClickListener(this);
        dialog_btn_clear_cancel.setOnClickListener(this);

        clearDialog.show();
    }

    /**
     * 有新版本 升级
     */
    @Override
    public void hasNewVersion(VersionModel data) {
        DialogUtil.showNormalUpdataDialog(this, data, new DialogUtil.OnNormalUpdataClick() {
            @Override
            public void onNormalUpdataClick(DialogFactory.CenterDialog upDialog) {
                normalUpdata(upDialog, data);
            }
        });
    }

    /**
     * 切换账户成功
     */
    @Override
    public void loginType(BaseModel<UserModel> model) {
        // The switch request is sent only from this dialog's buttons, so modelDialog has been
        // built when this result is handled.
        modelDialog.dismiss();
        //groupId为-1是个人账户 其余是集团
        if (model.getData().getGroupId() != -1){
            SPUtil.putMember("group",true);
            if (model.getData().getLogginType().equals("2")){
                tvAccountModel.setText("集团");
            }else if (model.getData().getLogginType().equals("1")){
                tvAccountModel.setText("个人");
            }
        }else {
            SPUtil.putMember("group",false);
        }
        // Stored whatever the outcome above, so initView shows the new mode the next time the
        // screen opens.
        SPUtil.putMember("loginType",model.getData().getLogginType());
        /*eventbus发送通知至集团页面修改集团状态*/
        EventBus.getDefault().post(new EventFactory.GroupEvent(EventCode.GROUP));
        EventBus.getDefault().post(new EventFactory.GroupEvent(EventCode.ODER_SHOW));
    }

    private void normalUpdata(DialogFactory.CenterDialog upDialog, VersionModel data) {
        // When checkEnableDownload returns false nothing happens and the update dialog stays open.
        if (Utils.checkEnableDownload()) {
            Intent intent = new Intent(this, DownLoadService.class);
            intent.putExtra("download", data);
            startService(intent);
            upDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tv_group:
                // These codes match initView's mapping, where "2" shows 集团 and "1" shows 个人.
                logginType = "2";
                mPresenter.loginType(logginType);
                break;
            case R.id.dialog_tv_person:
                logginType = "1";
                mPresenter.loginType(logginType);
                break;
            case R.id.dialog_tv_cancel:
                modelDialog.dismiss();
                break;
            case R.id.dialog_btn_clear_cancel:
                clearDialog.dismiss();
                break;
            case R.id.dialog_btn_clear_affirm:
                // Dismissed first because clear shows its own progress dialog for the length of
                // the delay.
                clearDialog.dismiss();
                clear();
                break;
            case R.id.dialog_btn_cancel:
                outDialog.dismiss();
                break;
            case R.id.dialog_btn_affirm:
                outLogin();
                break;
            default:
                break;
        }
    }

    private void outLogin() {
        outDialog.dismiss();
        // Member data is wiped before the events are posted, so any subscriber that reads it sees
        // the logged-out state.
        SPUtil.clearMemberAll();
        EventBus.getDefault().post(new EventFactory.LoginOrOutEvent(EventCode.OUT_LOGIN));
        EventBus.getDefault().post(new EventFactory.GroupEvent(EventCode.GROUP));
        JPushInterface.deleteAlias(CdApplication.getContext(), 1);
        Intent intent = new Intent(this, LoginActivity.class);
        // Tells LoginActivity it was opened by a logout; this activity is not finished here.
        intent.putExtra("outLogin", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // mDisposable stays null until cache clearing is confirmed; disposing cancels a pending one.
        if (mDisposable != null)
            mDisposable.dispose();
        super.onDestroy();
    }
}
