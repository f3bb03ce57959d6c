/*
 * Camera screen that scans a QR code, pulls a device serial out of it, asks the presenter to look
 * it up, and routes to the charging-mode screen. onStart starts the camera and decoding. Each
 * decode arrives in onScanQRCodeSuccess, which hands non-empty text to checkResult. A valid serial
 * pauses decoding and goes to mPresenter.getData. The view callbacks then either open
 * RechargeModelActivity through toShowDataActivity or resume decoding through canStartSpot. The
 * camera is stopped in onStop and the scanner view is released in onDestroy.
 */
package com.dorlera.sscd.acticity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.scan.presenter.ToAddOrderPresenter;
import com.dorlera.sscd.acticity.scan.view.ToAddOrderView;
import com.dorlera.sscd.common.model.ToAddOrderModel;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

/**
 * Acts as both the presenter's view and the scanner's result delegate, so lookup results and
 * decode results both arrive on this instance.
 */
public class ScanActivity extends AbsActivity<ToAddOrderPresenter> implements ToAddOrderView, QRCodeView.Delegate {

    @BindView(R.id.scan_iv_light)
    ImageView scanIvLight;
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so the presenter exists before any scan result can call
        // checkResult.
        setPresenter();
        mTitle.setText(getString(R.string.sweep_code_charge));
        // Without the delegate, decode results and camera errors would never reach this activity.
        mQRCodeView.setDelegate(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start and is paired with stopCamera in onStop. The camera is opened before
        // the scan frame and decoding are started.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    public void setPresenter() {
        mPresenter = new ToAddOrderPresenter(this, provider);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.e("result:" + result);
        // Decoding resumes for every result; checkResult stops it again while a lookup runs.
        mQRCodeView.startSpot();
        if (!TextUtils.isEmpty(result)) {
            checkResult(result);
        }
        vibrate();
    }

    private void checkResult(String result) {

        // Text with no "&dev=" marker is rejected with an invalid-code toast.
        if (!result.contains("&dev=")) {
            ToastUtil.showToast("无效的二维码");
            return;
        }
        String[] split = result.split("&dev=");
        // Examples: "x&dev=AB" splits into ["x", "AB"] and gives sn "AB". "x&dev=" splits into
        // ["x"], because String.split drops trailing empty parts. "a&dev=b&dev=c" gives three
        // parts. Both of those last cases return here with no toast.
        if (split.length != 2) {
            return;
        }
        String sn = split[1];
        if (TextUtils.isEmpty(sn)) {
            ToastUtil.showToast("无效的二维码");
        } else {
            // Decoding is paused so later frames cannot start a second lookup while this one is
            // pending.
            mQRCodeView.stopSpot();
            mPresenter.getData(sn);
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtil.e("打开相机出错");
    }

    @Override
    public void toShowDataActivity(ToAddOrderModel toAddOrderModel) {
        Intent intent = new Intent(this, RechargeModelActivity.class);
        intent.putExtra("toAddOrder", toAddOrderModel);
        intent.putExtra("is_franchiser",toAddOrderModel.getIsFranchiser());
        if (toAddOrderModel.getIsFranchiser() == 0) {
            startActivity(intent);
        } else if (toAddOrderModel.getIsFranchiser() == 1) {
            // getMember returns Object, so the stored defaults (false, "") fix the casts to
            // Boolean and String. A group user whose loginType is neither "1" nor "2" falls
            // through to finish without opening a screen.
            boolean isGroup = (Boolean) SPUtil.getMember("group", false);
            String type = (String) SPUtil.getMember("loginType", "");
            if (isGroup) { //集团用户
                if (type.equals("1")) { //当前处于个人状态
                    //充电模式
                    startActivity(intent);
                } else if (type.equals("2")) {
                    showDialog();
                    return; // the dialog's button finishes the screen
                }
            } else {//个人用户
                startActivity(intent);
            }
        }
        // Runs on every path except the group-mode dialog, whose button finishes.
        finish();
    }

    private void showDialog() {
        new TipDialogUtil.Builder(this)
                .setType(1)
                .setMsg("不支持集团模式充电，请切换成个人模式")
                .setPos("确定")
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog centerDialog) {
                        finish();
                    }
                }).showDialog();
    }

    @Override
    public void canStartSpot() {
        mQRCodeView.startSpot();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms to confirm that a code was read, whether or not it was valid.
        vibrator.vibrate(200);
    }

    @OnClick({R.id.scan_iv_light, R.id.scan_iv_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_iv_light:
                // The icon's selected state tracks the flashlight, so each tap flips both
                // together.
                if (scanIvLight.isSelected()) {
                    scanIvLight.setSelected(false);
                    mQRCodeView.closeFlashlight();
                } else {
                    scanIvLight.setSelected(true);
                    mQRCodeView.openFlashlight();
                }
                break;
            case R.id.scan_iv_input:
                // Manual entry replaces this screen instead of stacking on top of it.
                startActivity(new Intent(this, InputActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }
}
