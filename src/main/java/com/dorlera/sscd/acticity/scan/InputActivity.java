/*
 * Screen where the user types a charger serial number by hand. The button sends the trimmed text
 * to ToAddOrderPresenter.getData, and the presenter answers through toShowDataActivity. That
 * callback opens RechargeModelActivity with the returned model unless the charger is franchiser
 * type 1 and the stored login is group mode with loginType "2"; in that case a dialog ends the
 * screen. onCreate binds views before setPresenter and initView because initView uses the bound
 * fields.
 */
package com.dorlera.sscd.acticity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.scan.presenter.ToAddOrderPresenter;
import com.dorlera.sscd.acticity.scan.view.ToAddOrderView;
import com.dorlera.sscd.common.model.ToAddOrderModel;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

public class InputActivity extends AbsActivity<ToAddOrderPresenter> implements ToAddOrderView{

    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.input_iv)
    ImageView inputIv;
    @BindView(R.id.input_bt)
    Button inputBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        // Binding has to run before initView, which touches inputEt, inputIv and inputBt.
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    @Override
    public void setPresenter() {
        // Passes this activity's lifecycle provider so the presenter can bind its requests to this
        // screen.
        mPresenter = new ToAddOrderPresenter(this,this.provider);
    }

    private void initView() {
        mTitle.setText("手动输入设备编号");
        // The button starts enabled while the field is empty; the empty check in onViewClicked
        // handles a press before any text is typed.
        inputBt.setEnabled(true);
        inputIv.setVisibility(View.GONE);

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: the clear icon and the button are active only while the
                // field holds at least one character.
                if (TextUtils.isEmpty(s)){
                    inputIv.setVisibility(View.GONE);
                    inputBt.setEnabled(false);
                }else{
                    inputIv.setVisibility(View.VISIBLE);
                    inputBt.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.input_iv, R.id.input_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_iv:
                // Setting empty text fires onTextChanged, which hides the icon and disables the
                // button again.
                inputEt.setText("");
                break;
            case R.id.input_bt:
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // shows the toast instead of calling the presenter.
                String chargerSn = inputEt.getText().toString().trim();
                if(TextUtils.isEmpty(chargerSn)){
                    ToastUtil.showToast("请输入充电桩编号");
                }else{
                    mPresenter.getData(chargerSn);
                }
                break;
        }
    }

    @Override
    public void toShowDataActivity(ToAddOrderModel toAddOrderModel) {
        Intent intent=new Intent(this, RechargeModelActivity.class);
        intent.putExtra("toAddOrder",toAddOrderModel);
        intent.putExtra("is_franchiser",toAddOrderModel.getIsFranchiser());

        // is_franchiser 0 always opens the next screen, 1 checks group mode first, and any other
        // value opens nothing.
        if (toAddOrderModel.getIsFranchiser()==0){

            startActivity(intent);
        }else if (toAddOrderModel.getIsFranchiser()==1){

            // The casts expect SPUtil to hold a Boolean under "group" and a String under
            // "loginType".
            boolean isGroup = (Boolean) SPUtil.getMember("group", false);
            String loginType = (String) SPUtil.getMember("loginType", "");
            if (isGroup ) {

                // In group mode loginType "1" continues, "2" is blocked with the dialog, and any
                // other value does nothing.
                if (loginType.equals("1")){

                    startActivity(intent);
                }else if (loginType.equals("2")){

                    showDialog();
                }

            }else{

                startActivity(intent);
            }
        }
    }

    /**
     * Left empty: this screen takes no action on this presenter callback.
     */
    @Override
    public void canStartSpot() {

    }

    /**
     * The dialog's only button finishes the activity, so a group-mode login cannot continue from
     * this screen.
     */
    private void showDialog() {

        new TipDialogUtil.Builder(this)
                .setType(1)
                .setMsg("不支持集团模式充电，请切换成个人模式")
                .setPos("确定")
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog dialog) {
                       finish();
                    }
                })
                .showDialog();
    }
}
