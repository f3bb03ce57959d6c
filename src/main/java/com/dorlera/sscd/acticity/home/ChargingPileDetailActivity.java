/*
 * Shows the details of one charging pile. The screen reads the pile number from its launch intent,
 * asks the presenter to fetch the data, and fills the views when the presenter calls onSuccess.
 * Status and mode codes choose the icons, and each rate plan stage becomes an inflated row in the
 * time list. Tapping the tips text opens the user guide page in WebActivity.
 */
package com.dorlera.sscd.acticity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.H5Constans;
import com.dorlera.sscd.acticity.base.IntentContans;
import com.dorlera.sscd.acticity.home.presenter.ChargingPileDetailPresenter;
import com.dorlera.sscd.acticity.home.view.ChargingPileDetailView;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.common.model.CharginPileDetailModel;
import com.dorlera.sscd.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：充电桩详情</p>
 */
public class ChargingPileDetailActivity extends AbsActivity<ChargingPileDetailPresenter> implements ChargingPileDetailView {

    @BindView(R.id.tv_pile_num)
    TextView tvPileNum;
    @BindView(R.id.tv_pile_num1)
    TextView tvPileNum1;
    @BindView(R.id.iv_free_full)
    ImageView ivFreeFull;
    @BindView(R.id.iv_fast_slow)
    ImageView ivFastSlow;
    @BindView(R.id.tv_pile_type)
    TextView tvPileType;
    @BindView(R.id.tv_pile_fault_type)
    TextView tvPileFaultType;
    @BindView(R.id.tv_pile_port)
    TextView tvPilePort;
    @BindView(R.id.tv_pile_power)
    TextView tvPilePower;
    @BindView(R.id.tv_pile_voltage)
    TextView tvPileVoltage;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_account)
    TextView tvPayAccount;
    @BindView(R.id.tv_refund_way)
    TextView tvRefundWay;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.adapter_rl_pile_num1)
    RelativeLayout adapterRlPileNum1;

    private List<String> data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_pile_detail);
        ButterKnife.bind(this);
        // setPresenter must run before initView, because initView calls mPresenter straight away
        // and would otherwise hit a null presenter.
        setPresenter();
        initView();

    }

    private void initView() {
        mTitle.setText(R.string.pile_detail);
        // This is null if the caller put no such extra, and it is passed to the presenter as is.
        String chargerNo = getIntent().getStringExtra(IntentContans.CHARGER_NO);
        mPresenter.getChargeView(chargerNo);
    }

    /**
     * 添加时间以及费用
     */
    private void addView(List<CharginPileDetailModel.RatePlanVoBean> ratePlanVo) {
        // Clearing first keeps rows from piling up if onSuccess runs more than once.
        llTime.removeAllViews();
        for (int i = 0; i < ratePlanVo.size(); i++) {
            // The row is inflated with no parent, so its root layout params are not applied;
            // addView later gives it the list's default params.
            View inflate = LayoutInflater.from(this).inflate(R.layout.adapter_line_charge, null);
            TextView itemTvExplain = inflate.findViewById(R.id.item_tv_explain);
            TextView itemTvTimeCharge = inflate.findViewById(R.id.item_tv_time_charge);
            // Only the first row shows the explanation label. INVISIBLE on the other rows keeps
            // the label's space, so the time text lines up in a column.
            if (i==0){
                itemTvExplain.setVisibility(View.VISIBLE);
            }else {
                itemTvExplain.setVisibility(View.INVISIBLE);
            }
            itemTvTimeCharge.setText(ratePlanVo.get(i).getStageTimeStart() + " - " + ratePlanVo.get(i).getStageTimeEnd() + "  " + StrUtil.toDoubleFloat(ratePlanVo.get(i).getStageMoney()) + "元/度");
            llTime.addView(inflate);
        }
    }

    @Override
    public void setPresenter() {
        mPresenter=new ChargingPileDetailPresenter(this,provider);
    }

    @Override
    public void onSuccess(CharginPileDetailModel model) {
        if (model!=null) {
            tvPileNum.setText(model.getChargerSn() + "");
            // Status 3 gets the orange background and the idle icon, and status 2 gets the gray
            // background and the busy icon. Any other status leaves these views as the layout set
            // them. Within each branch, mode 2 picks the first icon of the pair and any other mode
            // picks the second.
            if (3 == model.getChargerStatus()) {
                adapterRlPileNum1.setBackgroundResource(R.drawable.dzxq_icon_orange_n);
                //可用
                ivFreeFull.setImageResource(R.drawable.dzxq_icon_leisure_n);
                ivFastSlow.setImageResource(2 == model.getChargerMode() ? R.drawable.czxq_icon_slow_n : R.drawable.group_4);
            } else if (2 == model.getChargerStatus()) {
                adapterRlPileNum1.setBackgroundResource(R.drawable.czxq_bg_gray_n);
                //正在使用
                ivFreeFull.setImageResource(R.drawable.czxq_icon_busy_n);
                ivFastSlow.setImageResource(2 == model.getChargerMode() ? R.drawable.czxq_icon_gray_1 : R.drawable.czxq_icon_gray_2);
            }
            tvPileNum1.setText(model.getChargerCoding() + "号");
            // Type 4 with two guns gives "直流  2个充电枪", type 5 gives the 交流 form, and any other type
            // gives an empty string.
            tvPileType.setText(4 == model.getChargerType() ? "直流  " + model.getGunNumber() + "个充电枪" : 5 == model.getChargerType() ? "交流  " + model.getGunNumber() + "个充电枪" : "");
            tvPilePower.setText(model.getRatedPower() + "KW");
            // A down value of 200 and an up value of 750 show as "200V-750V".
            tvPileVoltage.setText(model.getOutputVoltageDown() + "V-" + model.getOutputVoltageUp() + "V");
            tvServiceCharge.setText(StrUtil.toDoubleFloat(model.getStageMoney()) + "元/度");
            List<CharginPileDetailModel.RatePlanVoBean> ratePlanVo = model.getRatePlanVo();
            // With no stages the method returns early, so rows from an earlier call stay in the
            // list.
            if (ratePlanVo == null || ratePlanVo.size() == 0) {
                return;
            }
            addView(ratePlanVo);

        }
    }

    @OnClick(R.id.tv_tips)
    public void onViewClicked() {
        //跳转到说明
        Intent intent=new Intent(this,WebActivity.class);
        // Marks this launch as not coming from the splash path.
        intent.putExtra(IntentContans.IS_SPLASH,false);
        intent.putExtra(IntentContans.WEB_URL,H5Constans.USER_GUIDE_URL);
        intent.putExtra(IntentContans.WEB_NAME, H5Constans.USER_GUIDE);
        startActivity(intent);
    }
}
