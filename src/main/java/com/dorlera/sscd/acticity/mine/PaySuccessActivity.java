/*
 * Shows a payment-success summary built only from intent extras: the amount, the account amount
 * and the payment method. Its button, the title-bar back icon and the system back key all lead
 * into onBackPressed, which always opens MainActivity and closes this screen.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.presenter.PaySuccessPresenter;
import com.dorlera.sscd.acticity.mine.view.PaySuccessView;
import com.dorlera.sscd.utils.StrUtil;

public class PaySuccessActivity extends AbsActivity<PaySuccessPresenter> implements PaySuccessView {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.btn_main)
    Button btnMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    private void initView() {
        mTitle.setText("支付成功");
        // Missing extras default to 0, so the amounts then show as a formatted zero.
        int num = getIntent().getIntExtra("num", 0);
        double allMoney = getIntent().getDoubleExtra("allMoney", 0);
        int payType = getIntent().getIntExtra("payType", 0);
        tvMoney.setText(StrUtil.toDoubleFloat(Double.parseDouble("" + num)) + "元");
        tvAccountMoney.setText(StrUtil.toDoubleFloat(allMoney)+ "元");
        // Only payType 1 shows WeChat; any other value, including a missing extra (0), shows
        // Alipay.
        tvPayType.setText(payType == 1 ? "微信" : "支付宝");
    }

    @Override
    public void setPresenter() {
        mPresenter = new PaySuccessPresenter(this, provider);
    }

    @OnClick(R.id.btn_main)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 点击标题栏返回键后执行的操作
     */
    @Override
    protected void onIvBack() {
        super.onIvBack();
        // Sends the title-bar back through the same path as the system back key, so it also ends
        // on MainActivity.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started and finish is called, so this
        // screen never stays on the stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
