/*
 * Shows the details of one charging order identified by the orderId extra. getData sets the status
 * layout to loading and asks OderDetailPresenter for the order. The presenter answers through the
 * view callbacks: showNetError, showCodeError, or showData, which shows the content and has
 * setViewData turn the model's numeric codes into labels and show or hide rows. The status
 * layout's retry click runs getData again. The title-bar right text opens a dialog whose contact
 * button hands a fixed number to the phone dialer.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.mine.presenter.OderDetailPresenter;
import com.dorlera.sscd.acticity.mine.view.OderDetailView;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.widget.MulStatusLayout;
import com.dorlera.sscd.widget.dialog.DialogFactory;

import java.util.List;

public class RechargeDetailActivity extends AbsActivity<OderDetailPresenter> implements OderDetailView, View
        .OnClickListener {

    @BindView(R.id.tv_oder_time)
    TextView tvOderTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_recharge_type)
    TextView tvRechargeType;
    @BindView(R.id.tv_oder_type)
    TextView tvOderType;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_true_time)
    TextView tvTrueTime;
    @BindView(R.id.tv_true_electric)
    TextView tvTrueElectric;
    @BindView(R.id.tv_true_service_charge)
    TextView tvTrueServiceCharge;
    @BindView(R.id.tv_mean_price)
    TextView tvMeanPrice;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_all_time)
    LinearLayout llAllTime;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.tv_all_charge)
    TextView tvAllCharge;
    @BindView(R.id.tv_oder_code)
    TextView tvOderCode;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_electric_num)
    TextView tvElectricNum;
    @BindView(R.id.tv_electric_type)
    TextView tvElectricType;
    @BindView(R.id.tv_recharge_model)
    TextView tvRechargeModel;
    @BindView(R.id.tv_fault_type)
    TextView tvFaultType;
    @BindView(R.id.tv_park_position)
    TextView tvParkPosition;
    @BindView(R.id.tv_stop_num)
    TextView tvStopNum;
    @BindView(R.id.acd_msl)
    MulStatusLayout acdMsl;
    @BindView(R.id.ll_stop)
    LinearLayout llStop;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.ll_pay_money)
    LinearLayout llPayMoney;
    @BindView(R.id.ll_refund_state)
    LinearLayout llRefundState;
    @BindView(R.id.ll_refund_money)
    LinearLayout llRefundMoney;
    @BindView(R.id.tv_use_coupon)
    TextView tvUseCoupon;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    /**
     * Tracks whether the time-rate list llTime is expanded; it starts collapsed, and onViewClicked
     * flips it.
     */
    private boolean isShow = false;
    private String orderId;
    /**
     * A new dialog is created on each dialogCall. The dismiss cases in onClick can rely on it
     * because the dialog's buttons only exist after dialogCall has assigned it.
     */
    private DialogFactory.CenterDialog callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    @Override
    public void setPresenter() {
        mPresenter = new OderDetailPresenter(this, provider);
    }

    private void initView() {
        mTitle.setText(getString(R.string.recharge));
        mRight.setText(R.string.call1);
        mRight.setOnClickListener(this);
        // A missing extra leaves orderId null, which is passed to the presenter unchanged.
        orderId = getIntent().getStringExtra("orderId");
        acdMsl.setOnStateClick(new MulStatusLayout.OnStateClickListener() {
            @Override
            public void onClick() {
                getData();
            }
        });
        getData();
    }

    /**
     * The loading view is shown first so the layout stays in loading until one of the presenter
     * callbacks switches it.
     */
    private void getData() {
        acdMsl.showLoadView();
        mPresenter.orderDetails(orderId);
    }

    /**
     * 添加充电时间列表
     *
     * @param ratePlanVo
     */
    private void addTimeView(List<OderdetailsModel.RatePlanVoBean> ratePlanVo) {
        // Clearing first means a retry or a second showData does not duplicate the rows.
        llAllTime.removeAllViews();
        for (int i = 0; i < ratePlanVo.size(); i++) {
            View view = View.inflate(this, R.layout.adapter_tiem_layout, null);
            TextView adapter_tv_time = view.findViewById(R.id.adapter_tv_time);
            adapter_tv_time.setText(ratePlanVo.get(i).getStageTimeStart() + " - " + ratePlanVo.get(i)
                    .getStageTimeEnd() + "  " + StrUtil.toDoubleFloat(ratePlanVo.get(i).getStageMoney()) + "元/度");
            llAllTime.addView(view);
        }
    }

    @OnClick({R.id.iv_show})
    public void onViewClicked() {
        isShow = !isShow;
        if (isShow) {
            ivShow.setImageResource(R.drawable.wddd_icon_der_dropdownpfeil_s);
            llTime.setVisibility(View.VISIBLE);
        } else {
            ivShow.setImageResource(R.drawable.wddd_icon_der_dropdownpfeil_n);
            llTime.setVisibility(View.GONE);
        }
    }

    /**
     * This activity listens to both dialog buttons, so their clicks arrive in onClick alongside
     * the title-bar view.
     */
    public void dialogCall() {
        callDialog = new DialogFactory.CenterDialog(this);
        View view = View.inflate(this, R.layout.dialog_call_center_layout, null);
        callDialog.setContentView(view);
        Button dialog_btn_contact_service = view.findViewById(R.id.dialog_btn_contact_service);
        ImageView dialog_finish_close = view.findViewById(R.id.dialog_finish_close);
        dialog_btn_contact_service.setOnClickListener(this);
        dialog_finish_close.setOnClickListener(this);
        callDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                dialogCall();
                break;
            case R.id.dialog_finish_close:
                callDialog.dismiss();
                break;
            case R.id.dialog_btn_contact_service:
                callDialog.dismiss();
                call();
                break;
        }
    }

    /**
     * 拨号
     */
    public void call() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so it
        // needs no call permission.
        Intent dilIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));//创建拨号intent，设置好默认要拨的号码
        dilIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置开启一个新的Activity栈
        startActivity(dilIntent);
    }

    @Override
    public void showNetError() {
        acdMsl.showNetErrorView();
    }

    @Override
    public void showCodeError() {
        acdMsl.showFailureView();
    }

    @Override
    public void showData(OderdetailsModel model) {
        acdMsl.showContentView();
        setViewData(model);
    }

    private void setViewData(OderdetailsModel model) {
        // The order-time text joins orderTime and startTime with a single space.
        tvOderTime.setText(model.getOrderTime() + " " + model.getStartTime());
//        payStatus 1=已支付，其他=未支付
        if (model.getPayStatus() == 1) {
            tvPayType.setText("已支付");
        } else {
            tvPayType.setText("未支付");
        }
        /*充电状态1=未充电，2=充电中，3=充电终止，4=充电完成，5=充电故障*/
        if (model.getChargedState() == 1) {
            tvRechargeType.setText("未充电");
        } else if (model.getChargedState() == 2) {
            tvRechargeType.setText("充电中");
        } else if (model.getChargedState() == 3) {
            tvRechargeType.setText("充电终止");
        } else if (model.getChargedState() == 4) {
            tvRechargeType.setText("充电完成");
        } else if (model.getChargedState() == 5) {
            tvRechargeType.setText("充电故障");
        }
//        orderStatus 1=未完成，2=已完成
        if (model.getOrderStatus() == 1) {
            tvOderType.setText("未完成");
        } else if (model.getOrderStatus() == 2) {
            tvOderType.setText("已完成");
        }
//        RefundStatus//退款状态 1=退款成功，2=退款失败
        if (model.getRefundStatus() == 1 && model.getBackAmount() == 0) {
            llRefundState.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            tvRefundState.setText("未退款");
        } else if (model.getRefundStatus() == 1) {
            llRefundState.setVisibility(View.VISIBLE);
            llRefundMoney.setVisibility(View.VISIBLE);
            tvRefundState.setText("已退款");
        } else if (model.getRefundStatus() == 2) {
            tvRefundState.setText(" 退款失败（ 请联系客服 )");
            tvRefundState.setTextColor(ContextCompat.getColor(this, R.color.b_ff2c2c));
            llRefundState.setVisibility(View.VISIBLE);
            llRefundMoney.setVisibility(View.VISIBLE);
        }
        tvStartTime.setText(model.getStartTime());
        tvFinishTime.setText(model.getEndTime());
        tvTrueTime.setText(model.getActualChargeSecond());
        tvTrueElectric.setText(StrUtil.toDoubleFloat(model.getRealChargeDegree()) + "度");
        tvTrueServiceCharge.setText(StrUtil.toDoubleFloat(model.getStageMoney()) + "元/度");
        tvMeanPrice.setText(StrUtil.toDoubleFloat(model.getAverageAmount()) + "元/度");
        tvPayMoney.setText(StrUtil.toDoubleFloat(model.getInComingAmount()) + "元");
        tvRefundMoney.setText(StrUtil.toDoubleFloat(model.getBackAmount()) + "元");
        // Rows are only rebuilt for a non-empty plan; a null or empty plan leaves whatever rows
        // are already present.
        if (model.getRatePlanVo() != null && model.getRatePlanVo().size() != 0) {
            addTimeView(model.getRatePlanVo());
        }
        tvAllCharge.setText("" + StrUtil.toDoubleFloat(model.getOutComingAmount()));
        tvOderCode.setText(model.getOrderId());
        tvParkName.setText(model.getParkName());
        // Concatenating with an empty string turns chargerSn into text whatever its type.
        tvElectricNum.setText(model.getChargerSn() + "");
        /** 充电器类型4=直流，5=交流*/
        if (model.getChargerType() == 4) {
            tvElectricType.setText("直流 " + model.getGunNo() + "枪");
        } else if (model.getChargerType() == 5) {
            tvElectricType.setText("交流 " + model.getGunNo() + "枪");
        }
        /*充电类型 1=按电量，3=按金额，4=充满*/
        if (model.getChargeType() == 1) {
            tvRechargeModel.setText("按电量");
        } else if (model.getChargeType() == 3) {
            tvRechargeModel.setText("按金额");
        } else if (model.getChargeType() == 4) {
            tvRechargeModel.setText("充满");
        }
        tvParkPosition.setText(model.getAddStreet());

        // TextUtils.isEmpty also treats a null stop code as empty, which hides the parking-spot
        // row.
        if (TextUtils.isEmpty(model.getStopCode())) {
            llStop.setVisibility(View.GONE);
        } else {
            llStop.setVisibility(View.VISIBLE);
            tvStopNum.setText(model.getStopCode() + "");
        }

        // Runs after the refund block above. For payType 4 the refund and pay-money rows end up
        // hidden whatever the refund status, and the pay label set from payStatus is replaced: it
        // reads paid only when chargedState is 3. Other pay types keep the refund rows as set above.
        if (model.getPayType() == 4) {
            llRefundState.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            llPayMoney.setVisibility(View.GONE);
            if (model.getChargedState() == 3) {
                tvPayType.setText("已支付");
            }else {
                tvPayType.setText("未支付");
            }
        } else {
            // Because both branches hide llPayMoney, the pay-money row ends up hidden for every
            // pay type.
            llPayMoney.setVisibility(View.GONE);
        }
        // Unlike the amounts above, the coupon and final-payment values are shown without a unit
        // suffix.
        tvUseCoupon.setText(StrUtil.toDoubleFloat(model.getCouponAmount()));
        tvRealPay.setText(StrUtil.toDoubleFloat(model.getFinalPayment()));
    }

}
