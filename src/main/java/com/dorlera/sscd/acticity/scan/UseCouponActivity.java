/*
 * Payment screen for a finished charging order. It shows the amounts, the number of usable coupons
 * and the amount to pay. getData sends two requests: useCoupon, whose list arrives in coupon(),
 * and orderDetails, whose result arrives in showData. Tapping the discount row opens
 * DisCouActivity for a result. A returned couponNo triggers couponMoney, whose MoneyModel updates
 * the discount, the amount to pay and the money field. Confirming sends orderId, couponId and
 * money to payOwnAccount, and its callback opens RechargeDetailActivity.
 */
package com.dorlera.sscd.acticity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.IntentContans;
import com.dorlera.sscd.acticity.mine.DisCouActivity;
import com.dorlera.sscd.acticity.mine.RechargeDetailActivity;
import com.dorlera.sscd.acticity.scan.presenter.UseCouponPresenter;
import com.dorlera.sscd.acticity.scan.view.UseCouponView;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.common.model.MoneyModel;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.widget.MulStatusLayout;

import java.util.List;

public class UseCouponActivity extends AbsActivity<UseCouponPresenter> implements UseCouponView {

    @BindView(R.id.tv_electric_charge)
    TextView tvElectricCharge;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.acd_msl)
    MulStatusLayout acdMsl;

    private String orderId;
    /**
     * "0" is the value sent when no coupon has been chosen. A successful result from
     * DisCouActivity replaces it.
     */
    private String couponId = "0";
    /**
     * Holds the formatted discount from the last couponMoney result, and "0" before any. This is
     * the amount sent when paying.
     */
    private String money = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.use_coupon));
        orderId = getIntent().getStringExtra("orderId");
        // Until the coupon request answers, the discount shows as minus the formatted 0.0.
        tvDiscounts.setText("-" + StrUtil.toDoubleFloat(0.0) + "元");//默认显示为无优惠券
        acdMsl.setOnStateClick(new MulStatusLayout.OnStateClickListener() {
            @Override
            public void onClick() {
                getData();
            }
        });
        getData();

    }

    private void getData() {
        // Only showData, showCodeError or showNetError replaces the loading view. coupon() leaves
        // the layout state alone.
        acdMsl.showLoadView();
        mPresenter.useCoupon(orderId);
        mPresenter.orderDetails(orderId);
    }

    @Override
    public void setPresenter() {
        mPresenter = new UseCouponPresenter(this, provider);
    }

    @Override
    public void coupon(List<CouponBean> data) {

        // A null or empty list shows the no-coupon text in grey. Otherwise the count is shown in
        // orange, for example 3 becomes "3张可用".
        if (data == null || data.size() == 0) {
            tvDiscounts.setTextColor(ContextCompat.getColor(this, R.color.t_99));
            tvDiscounts.setText(getString(R.string.no_coupon));
        } else {
            tvDiscounts.setTextColor(ContextCompat.getColor(this, R.color.b_ff7f2c));
            tvDiscounts.setText(data.size() + "张可用");
        }
    }

    @Override
    public void payOwnAccount() {
        toOderDetailActivity();
    }

    @Override
    public void showData(OderdetailsModel data) {
        acdMsl.showContentView();
        String realPay = StrUtil.toDoubleFloat(data.getOutComingAmount());
        // The formatted amount is split just after the dot, so "12.50" becomes "12." and "50". If
        // there is no dot, indexOf returns -1, text1 is "" and text2 is the whole string.
        String text1 = realPay.substring(0, realPay.indexOf(".") + 1);
        String text2 = realPay.substring(realPay.indexOf(".") + 1, realPay.length());
        // The same two parts are drawn large (36/24) in tvMoney and small (18/14) in tvRealPay.
        StrUtil.setTextSize(this, text1, text2, 36, 24, tvMoney);
        StrUtil.setTextSize(this, text1, text2, 18, 14, tvRealPay);
        tvElectricCharge.setText("￥" + StrUtil.toDoubleFloat(data.getChargeAmount()));
        tvServiceCharge.setText("￥" + StrUtil.toDoubleFloat(data.getServiceAmount()));
    }

    @Override
    public void showCodeError() {
        acdMsl.showFailureView();
    }

    @Override
    public void showNetError() {
        acdMsl.showNetErrorView();
    }

    @Override
    public void couponMoney(MoneyModel moneyModel) {
        money = StrUtil.toDoubleFloat(moneyModel.getDiscountMoney());
        tvDiscounts.setText("-￥" + StrUtil.toDoubleFloat(moneyModel.getDiscountMoney()));
        String realPay = StrUtil.toDoubleFloat(moneyModel.getFinalMoney());
        String text1 = realPay.substring(0, realPay.indexOf(".") + 1);
        String text2 = realPay.substring(realPay.indexOf(".") + 1, realPay.length());
        // Only tvRealPay gets the discounted total. tvMoney keeps the amount from the order
        // details.
        StrUtil.setTextSize(this, text1, text2, 18, 14, tvRealPay);
    }

    public void toOderDetailActivity() {
        Intent intent = new Intent(this, RechargeDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ll_discounts, R.id.tv_affirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_discounts:
                Intent intent = new Intent(this, DisCouActivity.class);
                intent.putExtra("use_coupon", true);
                intent.putExtra("orderId", orderId);
                // The request code lets onActivityResult recognise the coupon picker's reply.
                startActivityForResult(intent, IntentContans.COUPON);
                break;
            case R.id.tv_affirm_pay:
                mPresenter.payOwnAccount(orderId, couponId, money);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. A null data intent is ignored,
        // which leaves couponId unchanged.
        if (requestCode == IntentContans.COUPON && resultCode == IntentContans.RESULT_COUPON) {
            if (data != null) {
                couponId = data.getStringExtra("couponNo");
                // The discount is recomputed on the server for the new coupon. Paying before that
                // reply arrives sends the new couponId with the previous money value.
                mPresenter.couponMoney(orderId, couponId);
            }
        }

    }
}
