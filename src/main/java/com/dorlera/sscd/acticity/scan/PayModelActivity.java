/*
 * Payment confirmation screen for a charging order. It reads the AddOrderModel and is_franchiser
 * from the intent, shows the order details and asks the presenter for the member's center data;
 * mineCenterSuccess then decides which payment options are visible and preselects one. The pay
 * button starts WeChat or Alipay through PayUtil, or pays from the wallet ("4") or group balance
 * ("5") through PayAccout, the group path behind a confirmation dialog. onWxSuccess, onAliSuccess
 * and toOderDetail all end in toStateCharge, and noBalance offers a top-up when the wallet is
 * selected.
 */
package com.dorlera.sscd.acticity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.BalanceActivity;
import com.dorlera.sscd.acticity.scan.presenter.PayModelPrsenter;
import com.dorlera.sscd.acticity.scan.view.PayModelView;
import com.dorlera.sscd.common.model.AddOrderModel;
import com.dorlera.sscd.common.model.MineCenterModel;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.payutil.PayUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PayModelActivity extends AbsActivity<PayModelPrsenter> implements PayUtil.OnPayCallBackListener, PayModelView {
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.pay_wx)
    LinearLayout payWx;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.pay_ali)
    LinearLayout payAli;
    @BindView(R.id.pay_balance)
    LinearLayout payBalance;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.pay_group)
    LinearLayout payGroup;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.pay_bt)
    Button payBt;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_long_num)
    TextView tvLongNum;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_bz)
    TextView tvBalanceBz;

    /**
     * Filled from the "addModel" extra in initView; its order id, charger serial, gun number and
     * amount feed every payment call.
     */
    private AddOrderModel addOrderModel;
    /**
     * Balance payment code sent to PayAccout: "4" for the wallet, "5" for the group account; set
     * just before the call or the dialog that makes it.
     */
    private String payType;
    private String orderId;
    private String payTypeC="集团余额支付";
    /**
     * Starts as an empty model so the group-balance check has an object to read before
     * mineCenterSuccess replaces it.
     */
    private MineCenterModel mineCenterModel =new MineCenterModel();
    private String title="请确认以下信息";
    /**
     * content holds the method and amount lines; endContent adds the low-balance warning, and the
     * low dialog receives both joined and separately together with a red color resource.
     */
    private String content="";
    private String endContent="";
    /**
     * 0 or 1 from the intent extra, 0 when the extra is absent; together with group data it picks
     * the payment options.
     */
    private int is_franchiser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_model);
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    private void initView() {
        mTitle.setText("请确认充电信息");
        // mineCenterSuccess reads is_franchiser, which is only assigned at the end of this method.
        mPresenter.personalCenter();
        addOrderModel = getIntent().getParcelableExtra("addModel");
        orderId=addOrderModel.getOrderId();
        payMoney.setText(StrUtil.toDoubleFloat(addOrderModel.getInComingAmount()));
        int chargeType = addOrderModel.getChargeType();
        // chargeType 1 shows "按电量" (by energy), 3 shows "按金额" (by amount), and every other value
        // shows "按充满" (until full).
        String model=chargeType==1?"按电量":chargeType==3?"按金额":"按充满";
        tvModel.setText(model);
        tvNum.setText(orderId);
        tvLongNum.setText(addOrderModel.getChargerSn());
        is_franchiser=getIntent().getIntExtra("is_franchiser",0);

    }

    @OnClick({R.id.pay_wx, R.id.pay_ali, R.id.pay_my, R.id.pay_group, R.id.pay_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wx:
                // clearState leaves only the tapped method's icon selected; the button label and
                // hint are swapped to match that method.
                clearState(ivWx);
                payBt.setText("确认支付");
                tvHint.setText(getString(R.string.hint));
                break;
            case R.id.pay_ali:
                clearState(ivAli);
                payBt.setText("确认支付");
                tvHint.setText(getString(R.string.hint));
                break;
            case R.id.pay_my:
                clearState(ivMy);
                payBt.setText("确认订单");
                tvHint.setText(getString(R.string.hint1));
                break;
            case R.id.pay_group:
                clearState(ivGroup);
                payBt.setText("确认支付");
                tvHint.setText(getString(R.string.hint));
                break;
            case R.id.pay_bt:
                // The icons' selected flags are the only record of the chosen method; clearState
                // keeps at most one set, so at most one branch below runs.
                if (!ivAli.isSelected()&&!ivWx.isSelected()&&!ivMy.isSelected()&&!ivGroup.isSelected()){
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }else{


                    if (ivWx.isSelected()){
                        // PayUtil reports success back through this activity's onWxSuccess, and
                        // the Alipay call below through onAliSuccess.
                        PayUtil.getInstance().wxPayOrder(this, orderId, addOrderModel.getChargerSn(),addOrderModel.getGunNo(), this);
                    }

                    if (ivAli.isSelected()){
                        PayUtil.getInstance().aliPayOrder(this, orderId, addOrderModel.getChargerSn(),addOrderModel.getGunNo(),this);
                    }

                    if (ivMy.isSelected()){
                        payType="4";
                        mPresenter.PayAccout(orderId, payType);
                    }

                    if (ivGroup.isSelected()){
                        payType="5";
                        // Equal counts as low: with balance 100 and lowerBalance 100 the warning
                        // dialog is shown; with balance 150 the plain confirmation is shown. Both
                        // still let the user pay.
                        if (mineCenterModel.getBalance()<=mineCenterModel.getLowerBalance()) {
                            content="当前支付方式："+payTypeC+"\n订单金额："+StrUtil.toDoubleFloat(addOrderModel.getInComingAmount())+"元";
                            endContent="\n此账户余额已不足"+mineCenterModel.getLowerBalance()+"元，请及时充值。";
                            showLowDialog();
                        }else {
                            content="当前支付方式："+payTypeC+"\n订单金额："+StrUtil.toDoubleFloat(addOrderModel.getInComingAmount())+"元";
                            showDialog();
                        }
                    }


                }
                break;
        }
    }

    /**
     * Clears all four method icons, then selects the given one, so exactly one is selected
     * afterwards.
     */
    private void clearState(ImageView iv){
        ivWx.setSelected(false);
        ivAli.setSelected(false);
        ivMy.setSelected(false);
        ivGroup.setSelected(false);
        iv.setSelected(true);
    }

    private void showLowDialog(){
        // The warning does not block payment: the positive button still calls PayAccout with the
        // stored order id and type "5".
        TipDialogUtil.showNTipWithTitleSBuider(this,title,content+endContent,"","",content,endContent,R.color.b_ff2c2c,new TipDialogUtil.OnPosClickListener() {
            @Override
            public void onPosClick(DialogFactory.CenterDialog dialog) {
                mPresenter.PayAccout(orderId, payType);
                dialog.dismiss();
            }
        },null);
    }

    private void showDialog() {

        new TipDialogUtil.Builder(this)
                .setType(0)
                .setTitle(title)
                .setMsg(content)
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog dialog) {
                        mPresenter.PayAccout(orderId, payType);
                        dialog.dismiss();
                    }
                })
                .showDialog();
    }
    /**
     * Waits 200 ms, then on the main thread closes every activity except MainActivity and this
     * one. It then opens StartChargingActivity with the order id and finishes, leaving MainActivity
     * underneath. The timer is bound to DESTROY, so the jump is dropped if this screen is destroyed
     * first.
     */
    private void toStateCharge() {
        //跳转界面
        LogUtil.e("跳转界面");
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        ActivityStackManager.getInstance().killAllActivityExceptTwo(MainActivity.class, PayModelActivity.class);
                        Intent intent = new Intent(PayModelActivity.this, StartChargingActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        LogUtil.e("为啥打不开界面");
                        finish();
                    }
                });
    }

    @Override
    public void onWxSuccess() {
        toStateCharge();
    }

    @Override
    public void onAliSuccess() {
        toStateCharge();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from PayUtil, which received it as the callback in wxPayOrder
        // and aliPayOrder, before the activity is torn down.
        PayUtil.getInstance().removeOnPayCallBackListener();
        super.onDestroy();
    }

    @Override
    public void setPresenter() {
        mPresenter = new PayModelPrsenter(this,this.provider);
    }

    @Override
    public void mineCenterSuccess(MineCenterModel mineCenterModel) {
        // A null response leaves the empty default model and the layout as they are.
        if (mineCenterModel!=null){
            this.mineCenterModel =mineCenterModel;

            String type = mineCenterModel.getLogginType();
            int groupId = mineCenterModel.getGroupId();
            // groupId -1 means no group, and is_franchiser alone picks the options; any other
            // groupId with login type "2" shows only group balance, and otherwise the no-group
            // rules apply.
            if (groupId==-1){//没有集团

                if (is_franchiser==0){

                    // Not a franchiser charger: the wallet is preselected, WeChat, Alipay and
                    // wallet are shown, and the available wallet amount is displayed.
                    clearState(ivMy);
                    payGroup.setVisibility(View.GONE);
                    payAli.setVisibility(View.VISIBLE);
                    payWx.setVisibility(View.VISIBLE);
                    payBalance.setVisibility(View.VISIBLE);
                    /*钱包余额*/
                    tvBalance.setVisibility(View.VISIBLE);
                    tvBalance.setText("（可用余额"+StrUtil.toDoubleFloat(mineCenterModel.getAmount())+"元)");
                }else if (is_franchiser==1){

                    // Franchiser charger: only Alipay is shown and preselected; the wallet and its
                    // balance text are hidden.
                    clearState(ivAli);
                    payGroup.setVisibility(View.GONE);
                    payAli.setVisibility(View.VISIBLE);
                    payWx.setVisibility(View.GONE);
                    payBalance.setVisibility(View.GONE);

                    tvBalance.setVisibility(View.GONE);
                }
            }else if(groupId!=-1){//有集团
                if (type.equals("2")){

                    // Group login: group balance is the only option and is preselected, so
                    // pressing pay goes straight to the group dialogs.
                    clearState(ivGroup);
                    payGroup.setVisibility(View.VISIBLE);
                    payAli.setVisibility(View.GONE);
                    payWx.setVisibility(View.GONE);
                    payBalance.setVisibility(View.GONE);
                }else{

                    if (is_franchiser==0){

                        clearState(ivMy);
                        payGroup.setVisibility(View.GONE);
                        payAli.setVisibility(View.VISIBLE);
                        payWx.setVisibility(View.VISIBLE);
                        payBalance.setVisibility(View.VISIBLE);
                        /*钱包余额*/
                        tvBalance.setVisibility(View.VISIBLE);
                        tvBalance.setText("（可用余额"+StrUtil.toDoubleFloat(mineCenterModel.getAmount())+"元)");
                    }else if (is_franchiser==1){

                        clearState(ivAli);
                        payGroup.setVisibility(View.GONE);
                        payAli.setVisibility(View.VISIBLE);
                        payWx.setVisibility(View.GONE);
                        payBalance.setVisibility(View.GONE);


                        tvBalance.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void toOderDetail() {
        // Uses the same route to StartChargingActivity as the WeChat and Alipay success callbacks.
        toStateCharge();
    }

    @Override
    public void noBalance(String msg) {
        // With the wallet selected the message opens a dialog leading to the top-up screen; for
        // any other method it is only shown as a toast.
        if (ivMy.isSelected()) {
            goPay(msg);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    private void goPay(String msg) {
        new TipDialogUtil.Builder(this)
                .setType(0)
                .setMsg(msg)
                .setPos("去充值")
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog dialog) {
                        // Opens BalanceActivity on top without finishing this screen, so the user
                        // comes back to the same order after topping up.
                        startActivity(new Intent(PayModelActivity.this, BalanceActivity.class));
                        dialog.dismiss();
                    }
                }).showDialog();
    }
}
