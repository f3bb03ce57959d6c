/*
 * Shows the live state of one charging order, whose id arrives in the "orderId" extra. onCreate
 * binds the views, builds the presenter, then starts the presenter's polling loop. The presenter
 * reports back through ChargingStateView callbacks: showData for the fixed order details,
 * showLoopData for figures that change while charging, setBtnStatus for the stop button's stage,
 * and toOderDetailActivity or useCoup when the order moves on. Stopping goes through a
 * confirmation dialog, and the scan shortcut first asks the presenter to check the order limit.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.presenter.ChargingStatePresenter;
import com.dorlera.sscd.acticity.mine.view.ChargingStateView;
import com.dorlera.sscd.acticity.scan.ScanActivity;
import com.dorlera.sscd.acticity.scan.UseCouponActivity;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.utils.PermissionsUtil;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.DynamicWave;
import com.dorlera.sscd.widget.MulStatusLayout;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

/**
 * Description ：充电状态
 */
public class ChargingStateActivity extends AbsActivity<ChargingStatePresenter> implements ChargingStateView {

    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_z_num)
    TextView tvZNum;
    @BindView(R.id.tv_stop_num)
    TextView tvStopNum;
    @BindView(R.id.tv_charged_time)
    TextView tvChargedTime;
    @BindView(R.id.tv_surplus_time)
    TextView tvSurplusTime;
    @BindView(R.id.tv_charged_electric)
    TextView tvChargedElectric;
    @BindView(R.id.tv_use_money)
    TextView tvUseMoney;
    @BindView(R.id.tv_residue_money)
    TextView tvResidueMoney;
    @BindView(R.id.tv_fault_type)
    TextView tvFaultType;
    @BindView(R.id.tv_stop_code)
    TextView tvStopCode;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.charge_iv_car)
    ImageView chargeIvCar;
    @BindView(R.id.tv_electric_num)
    TextView tvElectricNum;
    @BindView(R.id.cs_bt_stop)
    Button csBtStop;
    @BindView(R.id.cs_tv_tip)
    TextView csTvTip;
    @BindView(R.id.csa_msl)
    MulStatusLayout csaMsl;
    @BindView(R.id.ll_residue_money)
    LinearLayout llResidueMoney;
    @BindView(R.id.ll_all_money)
    LinearLayout llAllMoney;
    @BindView(R.id.waver)
    DynamicWave waver;
    @BindView(R.id.cs_ll_scan)
    LinearLayout csLlScan;
    @BindView(R.id.rl_waver)
    RelativeLayout rlWaver;
    @BindView(R.id.ll_type)
    LinearLayout llType;

    /**
     * Order id from the launching intent; it is passed to polling, to endCharge and to each next
     * screen.
     */
    private String orderId;
    /**
     * Charger kind from the launching intent; only the values 交流 and 直流 change the layout in
     * initView.
     */
    private String electricType;
    /**
     * Guards toOderDetailActivity so that repeated callbacks from the polling loop open the detail
     * screen only once.
     */
    private boolean isToActivity = true;
    private Intent intent;
    /**
     * Holds the latest polled order; it starts as an empty model and is replaced on every
     * showLoopData.
     */
    private OderdetailsModel model = new OderdetailsModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_state);
        ButterKnife.bind(this);
        // The presenter must exist before initView, because initView ends by calling getData,
        // which uses mPresenter.
        setPresenter();
        initView();
    }

    @Override
    public void setPresenter() {
        mPresenter = new ChargingStatePresenter(this, provider);
    }

    private void initView() {
        mTitle.setText(getString(R.string.electric_state));
        orderId = getIntent().getStringExtra("orderId");
        electricType = getIntent().getStringExtra("electricType");
        // 交流 shows the static car image and hides the wave and the type row; 直流 shows the wave and
        // the type row. An empty or any other value keeps the layout defaults.
        if (!TextUtils.isEmpty(electricType)) {
            if (electricType.equals("交流")) {
                llType.setVisibility(View.GONE);
                chargeIvCar.setVisibility(View.VISIBLE);
                rlWaver.setVisibility(View.GONE);
                GlideUtil.loadLocalImage(this, R.drawable.charge_car, chargeIvCar);
            } else if (electricType.equals("直流")) {
                rlWaver.setVisibility(View.VISIBLE);
                chargeIvCar.setVisibility(View.GONE);
                llType.setVisibility(View.VISIBLE);
            }
        }
        // Tapping the status layout's error or failure view retries by showing the loading view
        // and starting the polling again.
        csaMsl.setOnStateClick(new MulStatusLayout.OnStateClickListener() {
            @Override
            public void onClick() {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // The loading view stays until the presenter calls showData, showLoopData, showNetError or
        // showCodeError.
        csaMsl.showLoadView();
        //开启轮询
        mPresenter.startLoopOrder(orderId);
    }

    @Override
    public void showNetError() {
        csaMsl.showNetErrorView();
    }

    @Override
    public void showCodeError() {
        csaMsl.showFailureView();
    }

    @Override
    public void showData(OderdetailsModel model) {
        csaMsl.showContentView();
        // The scan shortcut appears only for a group member with loginType "2" whose order has
        // isUpperNum 1; isUpperNum 0 hides it and other values leave it as it was. Everyone else
        // never sees it.
        boolean isGroup = (boolean) SPUtil.getMember("group", false);
        String type = (String) SPUtil.getMember("loginType", "");
        if (isGroup) {
            if (type.equals("2")) {
                if (model.getIsUpperNum() == 0) {
                    csLlScan.setVisibility(View.GONE);
                } else if (model.getIsUpperNum() == 1) {
                    csLlScan.setVisibility(View.VISIBLE);
                }
            } else {
                csLlScan.setVisibility(View.GONE);
            }
        } else {
            csLlScan.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getParkName())) {
            tvParkName.setText(model.getParkName());
        }
        // Type 4 is labelled with 直流 and type 5 with 交流; for example, coding 12 with gun 1 on type
        // 4 gives "12号桩  直流 1枪". Other types leave the text unchanged.
        if (model.getChargerType() == 4) {
            tvZNum.setText(model.getChargerCoding() + "号桩  直流 " + model.getGunNo() + "枪");
        } else if (model.getChargerType() == 5) {
            tvZNum.setText(model.getChargerCoding() + "号桩  交流 " + model.getGunNo() + "枪");
        }
        if (!TextUtils.isEmpty(model.getChargerSn())) {
            tvStopNum.setText(model.getChargerSn());
        }
        if (!TextUtils.isEmpty(model.getStopCode())) {
            tvStopCode.setText(model.getStopCode());
        }
        // Status 1 shows 故障 in the b_ff2c2c colour and status 2 shows 正常 in t_33; other values
        // keep the previous text and colour.
        if (model.getChargerStatus() == 1) {
            tvFaultType.setText("故障");
            tvFaultType.setTextColor(ContextCompat.getColor(this, R.color.b_ff2c2c));
        } else if (model.getChargerStatus() == 2) {
            tvFaultType.setText("正常");
            tvFaultType.setTextColor(ContextCompat.getColor(this, R.color.t_33));
        }
        tvAllMoney.setText(StrUtil.toDoubleFloat(model.getInComingAmount()));
    }

    @Override
    public void showLoopData(OderdetailsModel model) {
        csaMsl.showContentView();
        this.model = model;
        tvChargedElectric.setText(StrUtil.toDoubleFloat(model.getRealChargeDegree()) + "度");
        tvUseMoney.setText(StrUtil.toDoubleFloat(model.getAmount()) + "元");
        tvResidueMoney.setText(StrUtil.toDoubleFloat(model.getBackAmount()) + "元");
        // The SOC wave only moves for charger type 4, the type that showData labels 直流.
        if (model.getChargerType() == 4) {
            waver.setProgress(model.getSoc());
        }
        // Pay type 4 hides both the remaining-money and total-money rows; any other pay type shows
        // them.
        if (model.getPayType() == 4) {
            llResidueMoney.setVisibility(View.GONE);
            llAllMoney.setVisibility(View.GONE);
        } else {
            llResidueMoney.setVisibility(View.VISIBLE);
            llAllMoney.setVisibility(View.VISIBLE);
        }
        tvSurplusTime.setText(model.getRemainderChargeTime());
        // The percentage text is only updated when SOC is above 1, so a value of 0 or 1 leaves the
        // last shown text.
        if (model.getSoc() > 1) {
            tvElectricNum.setText(model.getSoc() + "%");
        }
    }

    @Override
    public void setUsedTime(String usedTime) {
        tvChargedTime.setText(usedTime);
    }

    @Override
    public void setResidueTime(String residueTime) {

    }

    /**
     * Stop asks for confirmation first; the scan shortcut goes through the presenter's order-limit
     * check, whose callback isMax opens the scanner.
     */
    @OnClick({R.id.cs_bt_stop, R.id.cs_ll_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cs_bt_stop:
                //停止充电
                stopDialog();
                break;
            case R.id.cs_ll_scan:
                //判断是否超过订单上限
                mPresenter.maxOrderNum();
                break;
            default:
                break;
        }
    }

    private void stopDialog() {
        new TipDialogUtil.Builder(this)
                .setType(0)
                .setMsg("是否确认停止充电")
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog dialog) {
                        // The dialog closes before endCharge is sent; the result arrives later
                        // through the presenter's callbacks.
                        dialog.dismiss();
                        mPresenter.endCharge(orderId);
                    }
                })
                .showDialog();
    }

    @Override
    public void toOderDetailActivity() {
        // The flag is cleared before navigating, so polling callbacks that arrive before finish()
        // takes effect do nothing.
        if (isToActivity) {
            isToActivity = false;
            surplusActivity();
            intent = new Intent(this, RechargeDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showBreakdown() {

    }

    @Override
    public void showFinishView() {

    }

    @Override
    public void useCoup() {
        // Unlike toOderDetailActivity, this has no once-only guard, so each call starts
        // UseCouponActivity again.
        surplusActivity();
        intent = new Intent(this, UseCouponActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    private void surplusActivity() {
        // Keeps only MainActivity and this activity on the stack; the callers then remove this one
        // with finish(), leaving MainActivity under the next screen.
        ActivityStackManager.getInstance().killAllActivityExceptTwo(MainActivity.class, ChargingStateActivity.class);
    }

    @Override
    public void setBtnStatus(int type) {
        //0请稍等  1 停止充电  2 请拔枪
        switch (type) {
            // Only stage 1 enables the button; stage 2 also blanks the remaining time with "- -".
            // Any other value leaves the button and tip untouched.
            case 0:
                csBtStop.setEnabled(false);
                csBtStop.setText("充电桩准备中，请稍候");
                csBtStop.setBackgroundResource(R.drawable.shape_bg_ffaf2c_100c);
                csTvTip.setVisibility(View.GONE);
                break;
            case 1:
                csBtStop.setEnabled(true);
                csBtStop.setText(R.string.stop_charging);
                csBtStop.setBackgroundResource(R.drawable.shape_bg_33cb99_100c);
                csTvTip.setVisibility(View.VISIBLE);
                csTvTip.setText(getString(R.string.stop_hint));
                break;
            case 2:
                csBtStop.setEnabled(false);
                csBtStop.setText("请拔枪，并等待结算");
                csBtStop.setBackgroundResource(R.drawable.shape_bg_ff2c2c_100c);
                tvSurplusTime.setText("- -");
                csTvTip.setVisibility(View.VISIBLE);
                csTvTip.setText(getString(R.string.gun_hint));
                break;
            default:
                break;
        }

    }

    @Override
    public void isMax() {
        toScan();
    }

    /**
     * 去扫码界面
     */
    private void toScan() {
        // Utils.checkLogin gates the whole step. With camera permission the scanner opens at once;
        // otherwise a toast is shown and the permission is requested, and
        // onRequestPermissionsResult opens the scanner if it is granted.
        if (Utils.checkLogin(this)) {
            if (PermissionsUtil.checkCameraState()) {
                startActivity(new Intent(ChargingStateActivity.this, ScanActivity.class));
            } else {
                ToastUtil.showToast("请先授予本应用相机权限");
                PermissionsUtil.requestCameraPermissions(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request code is handled, and the permission state is read again rather
        // than taken from grantResults.
        if (requestCode == PermissionsUtil.CODE_CAMERA) {
            if (PermissionsUtil.checkCameraState()) {
                startActivity(new Intent(ChargingStateActivity.this, ScanActivity.class));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The presenter's disposeAll runs before super.onDestroy, while the presenter and views
        // are still in place.
        mPresenter.disposeAll();
        super.onDestroy();
    }
}
