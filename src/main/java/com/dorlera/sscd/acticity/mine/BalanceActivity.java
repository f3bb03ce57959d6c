/*
 * Recharge screen that shows the current balance and a grid of preset recharge levels, both loaded
 * by BalancePresenter. The user picks one level and a channel, WeChat or Alipay, and PayUtil
 * carries out the payment with this activity as its callback. A success callback from either
 * channel opens PaySuccessActivity with the recharged amount, the new total and the channel used.
 * The PayUtil callback is removed in onDestroy.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.mine.presenter.BalancePresenter;
import com.dorlera.sscd.acticity.mine.view.BalanceView;
import com.dorlera.sscd.common.adapter.RechargeAdapter;
import com.dorlera.sscd.common.model.BalanceModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.payutil.PayUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends AbsActivity<BalancePresenter> implements BalanceView, AdapterView.OnItemClickListener, PayUtil.OnPayCallBackListener {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.gv_select_money)
    GridView gvSelectMoney;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.pay_wx)
    LinearLayout payWx;
    @BindView(R.id.pay_ali)
    LinearLayout payAli;

    private RechargeAdapter adapter;
    private List<BalanceModel.MoneyLvlBean> data;
    /**
     * Index into data of the chosen level; it starts at 0, so the first level is preselected when
     * data arrives.
     */
    private int selectPosition = 0;
    /**
     * Passed unchanged as the recharge type to both PayUtil calls.
     */
    private String type = "1";
    /**
     * Channel recorded at payment time, 1 for WeChat and 2 for Alipay, and passed on to
     * PaySuccessActivity.
     */
    private int payType = 0;

    /**
     * Latest balance response; goSuccess reads its amount, so it stays null until getData has run.
     */
    private BalanceModel modelNow ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        setPresenter();
        initView();
        initAdapter();
        balance();
    }

    private void balance() {
        mPresenter.balance();
    }

    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new RechargeAdapter(data,this);
        gvSelectMoney.setAdapter(adapter);
        gvSelectMoney.setOnItemClickListener(this);
    }

    private void initView() {
        mTitle.setText("余额");
        mRight.setText("明细");
        // WeChat is the default payment channel.
        ivWx.setSelected(true);

    }

    @Override
    public void setPresenter() {
        mPresenter = new BalancePresenter(this, provider);
    }


    @OnClick({R.id.pay_wx, R.id.pay_ali, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wx:
                ivWx.setSelected(true);
                ivAli.setSelected(false);
                break;
            case R.id.pay_ali:
                ivWx.setSelected(false);
                ivAli.setSelected(true);
                break;
            case R.id.btn_recharge:
                pay();
                break;
        }
    }

    private void pay() {
        // No levels yet (the balance request is pending or failed), so there is nothing to pay.
        if (data.isEmpty()) {
            return;
        }
        if (!ivAli.isSelected() && !ivWx.isSelected()) {
            ToastUtil.showToast("请选择支付方式");
        } else {
            // These are two separate ifs, but the click handler always keeps exactly one channel
            // icon selected, so only one payment starts.
            if (ivWx.isSelected()) {
                payType=1;
                // The amount sent is the selected level's balance converted to text.
                PayUtil.getInstance().wxPayBalance(this, "" + data.get(selectPosition).getBalance(), type, this);
            }
            if (ivAli.isSelected()) {
                payType=2;
                PayUtil.getInstance().aliPayBalance(this, "" + data.get(selectPosition).getBalance(), type, this);
            }
        }


    }


    private void goSuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("num", data.get(selectPosition).getBalance());
        // The new total is built from modelNow's amount and the selected level's balance instead
        // of being loaded again.
        intent.putExtra("allMoney",modelNow.getAmount()+data.get(selectPosition).getBalance());
        intent.putExtra("payType",payType);
        startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition = position;
        for (int j = 0; j < data.size(); j++) {
            BalanceModel.MoneyLvlBean recharge = data.get(j);
            recharge.setSelect(position == j);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRightClick() {
        Intent intent=new Intent(this, DetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void getData(BalanceModel model) {
        if (model != null) {
            modelNow=model;
            tvMoney.setText(StrUtil.toDoubleFloat(model.getAmount()));
            // Marks the level at selectPosition, which is 0 at first, before it joins data, so the
            // grid opens with that level highlighted.
            model.getMoneyLvl().get(selectPosition).setSelect(true);
            data.addAll(model.getMoneyLvl());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onWxSuccess() {
        goSuccess();
    }

    @Override
    public void onAliSuccess() {
        goSuccess();
    }

    @Override
    protected void onDestroy() {
        // Detaches this screen from PayUtil's callback before destruction. Both success callbacks
        // lead to goSuccess, which starts a new activity from this one.
        PayUtil.getInstance().removeOnPayCallBackListener();
        super.onDestroy();
    }
}
