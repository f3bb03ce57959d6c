/*
 * Shows a pending charging order's details and lets the user start charging or cancel the order.
 * Two presenters share the orderId taken from the intent. oderDetailPresenter loads the details,
 * and its result drives the ascMsl state layout through showData, showCodeError or showNetError.
 * mPresenter starts charging or cancels. Its callbacks either open ChargingStateActivity, show a
 * message dialog that leads to RechargeDetailActivity, or open MainActivity. Before opening
 * ChargingStateActivity or RechargeDetailActivity, surplusActivity trims the activity stack, and
 * then this screen finishes.
 */
package com.dorlera.sscd.acticity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.ChargingStateActivity;
import com.dorlera.sscd.acticity.mine.RechargeDetailActivity;
import com.dorlera.sscd.acticity.mine.presenter.OderDetailPresenter;
import com.dorlera.sscd.acticity.mine.view.OderDetailView;
import com.dorlera.sscd.acticity.scan.presenter.AffOderAndSRechargePresenter;
import com.dorlera.sscd.acticity.scan.view.AffOderAndSRechargeView;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.widget.MulStatusLayout;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

public class StartChargingActivity extends AbsActivity<AffOderAndSRechargePresenter> implements AffOderAndSRechargeView, OderDetailView {

    @BindView(R.id.tv_oder_code)
    TextView tvOderCode;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_electric_num)
    TextView tvElectricNum;
    @BindView(R.id.tv_electric_type)
    TextView tvElectricType;
    @BindView(R.id.tv_gun_select)
    TextView tvGunSelect;
    @BindView(R.id.tv_recharge_model)
    TextView tvRechargeModel;
    @BindView(R.id.tv_fault_type)
    TextView tvFaultType;
    @BindView(R.id.tv_park_position)
    TextView tvParkPosition;
    @BindView(R.id.tv_reserved_time)
    TextView tvReservedTime;
    @BindView(R.id.tv_real_time)
    TextView tvRealTime;
    @BindView(R.id.asc_msl)
    MulStatusLayout ascMsl;
    @BindView(R.id.tv_recharge_way)
    TextView tvRechargeWay;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_expense_budget)
    TextView tvExpenseBudget;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;

    private String orderId;
    /**
     * A second presenter is needed because this activity also implements OderDetailView, whose
     * callbacks supply the order details.
     */
    private OderDetailPresenter oderDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_charging);
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    @Override
    public void setPresenter() {
        mPresenter = new AffOderAndSRechargePresenter(this, provider);
        oderDetailPresenter = new OderDetailPresenter(this, provider);
    }

    private void initView() {
        mTitle.setText(R.string.oder_charge);
        // getStringExtra yields null when the extra is absent. That value is passed unchanged to
        // every presenter call below.
        orderId = getIntent().getStringExtra("orderId");
        // The failure and net-error views' retry reloads the details.
        ascMsl.setOnStateClick(new MulStatusLayout.OnStateClickListener() {
            @Override
            public void onClick() {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // The loading view stays until showData, showCodeError or showNetError switches it.
        ascMsl.showLoadView();
        oderDetailPresenter.orderDetails(orderId);
    }

    @OnClick({R.id.btn_start_recharge, R.id.btn_cancel_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_recharge://启动充电
                // The start request is sent only when Utils.canClick() allows it, which guards
                // against repeated taps sending several start requests.
                if (Utils.canClick()) {
                    mPresenter.startCharge(orderId);
                }
                break;
            case R.id.btn_cancel_recharge://取消订单
                dialogCancel();
                break;
        }
    }

    private void dialogCancel() {
        new TipDialogUtil.Builder(this)
                .setType(0)
                .setMsg("确认取消该订单")
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog centerDialog) {
                        // The dialog is dismissed before the cancel request goes out.
                        centerDialog.dismiss();
                        mPresenter.cancelOrder(orderId);
                    }
                }).showDialog();
    }

    @Override
    public void showNetError() {
        ascMsl.showNetErrorView();
    }

    @Override
    public void showCodeError() {
       ascMsl.showFailureView();
    }

    @Override
    public void showData(OderdetailsModel model) {
        ascMsl.showContentView();
        setViewData(model);
    }

    private void setViewData(OderdetailsModel model) {
        // Numeric codes are mapped to labels. For chargerType, 4 is DC and 5 is AC. For
        // chargeType, 1 is by energy, 3 is by amount and 4 is full charge. For chargerStatus, 1 is
        // faulty and 2 is normal. For payType, 1 is Alipay, 2 is WeChat, 4 is personal balance and
        // 5 is group balance. Any other code leaves that view's existing text unchanged.
        tvOderCode.setText(model.getOrderId());
        tvParkName.setText(model.getParkName());
        // Appending "" turns the value into a String, so setText never treats a number as a
        // resource id.
        tvElectricNum.setText(model.getChargerSn()+"");
        if (model.getChargerType() == 4) {
            tvElectricType.setText("直流");
        } else if (model.getChargerType() == 5) {
            tvElectricType.setText("交流");
        }
        tvGunSelect.setText(model.getGunNo() + "枪");
        if (model.getChargeType() == 1) {
            tvRechargeModel.setText("按电量");
        } else if (model.getChargeType() == 3) {
            tvRechargeModel.setText("按金额");
        } else if (model.getChargeType() == 4) {
            tvRechargeModel.setText("充满");
        }
        if (model.getChargerStatus() == 1) {
            tvFaultType.setText("故障");
        } else if (model.getChargerStatus() == 2) {
            tvFaultType.setText("正常无故障");
        }
        tvParkPosition.setText(model.getAddStreet());
        tvReservedTime.setText(model.getOrderOverTime());
        tvRealTime.setText(model.getValidTime());
        // This is the same chargeType mapping as tvRechargeModel, written to a second view.
        if (model.getChargeType() == 1) {
            tvRechargeWay.setText("按电量");
        } else if (model.getChargeType() == 3) {
            tvRechargeWay.setText("按金额");
        } else if (model.getChargeType() == 4) {
            tvRechargeWay.setText("充满");
        }
        tvLimit.setText(model.getChargeDegree() + "度");
        tvExpenseBudget.setText(StrUtil.toDoubleFloat(model.getInComingAmount()) + "元");
        if (model.getPayType() == 1) {
            tvPayWay.setText("支付宝");
        } else if (model.getPayType() == 2) {
            tvPayWay.setText("微信");
        } else if (model.getPayType() == 4) {
            tvPayWay.setText("个人余额");
        } else if (model.getPayType() == 5) {
            tvPayWay.setText("集团余额");
        }
    }

    @Override
    public void toOrderDetail(String msg) {
        new TipDialogUtil.Builder(this)
                .setType(1).setMsg(msg).setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
            @Override
            public void onPosClick(DialogFactory.CenterDialog centerDialog) {
                surplusActivity();
                Intent intent = new Intent(StartChargingActivity.this, RechargeDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }
        }).showDialog();
    }

    @Override
    public void cancelOrder(String msg) {
        // msg is not displayed. The main screen opens on top, and this activity is not finished
        // here.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void toChargingStateActivity() {
        surplusActivity();
        Intent intent = new Intent(this, ChargingStateActivity.class);
        intent.putExtra("orderId", orderId);
        // Sends the label currently shown ("直流" or "交流"), not the numeric code, so it relies on
        // setViewData having run first.
        intent.putExtra("electricType", tvElectricType.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    private void surplusActivity() {
        // Passes the two classes to keep to the stack manager. Both callers run this before
        // starting the next screen and finishing this one.
        ActivityStackManager.getInstance().killAllActivityExceptTwo(MainActivity.class, StartChargingActivity.class);
    }
}
