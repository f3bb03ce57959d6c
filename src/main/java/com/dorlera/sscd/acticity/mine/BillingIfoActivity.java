/*
 * Invoice request form for one order, with the amount and order id taken from the launching
 * intent. The user chooses an electronic invoice, sent by email, or a paper one, sent to a postal
 * address, and a company or personal title. Those choices show or hide form sections and clear the
 * fields that no longer apply. commit validates the visible fields in turn and sends them through
 * BillingIfoPresenter.addInvoice, and goMainActivity trims the activity stack before opening
 * MainActivity.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.presenter.BillingIfoPresenter;
import com.dorlera.sscd.acticity.mine.view.BillingIfoView;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.widget.dialog.SelectAddressDialog;

public class BillingIfoActivity extends AbsActivity<BillingIfoPresenter> implements BillingIfoView {

    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_electronic)
    TextView tvElectronic;
    @BindView(R.id.tv_paper)
    TextView tvPaper;
    @BindView(R.id.edt_billing_head)
    EditText edtBillingHead;
    @BindView(R.id.edt_ratepaying)
    EditText edtRatepaying;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.edt_addressee)
    EditText edtAddressee;
    @BindView(R.id.edt_mob)
    EditText edtMob;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.edt_address_detail)
    EditText edtAddressDetail;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.ll_ratepaying)
    LinearLayout llRatepaying;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;

    /**
     * 1代表电子发票，2代表纸质发票
     */
    private String invoiceType = "1";
    /**
     * 1代表个人，2代表公司
     */
    private String titleType = "2";
    /**
     * Sent unchanged to addInvoice; taxpayerNumber is only read from the form while the company
     * title is selected.
     */
    private String invoiceTitle = "";
    private String taxpayerNumber = "";
    private String recipient = "";
    /**
     * Holds the postal address for a paper invoice or the email for an electronic one, depending
     * on which section is visible at commit.
     */
    private String recipientAddress = "";
    private String invoiceMoney;
    private String orderId = "";
    private String contact = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_ifo);
        ButterKnife.bind(this);
        setPresenter();
        initView();

    }

    private void initView() {
        mTitle.setText(getString(R.string.billing_ifo));
        // The amount comes in as a string and is shown and submitted unchanged, so "88.00" is
        // shown as "¥88.00".
        invoiceMoney = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        // These selections must match the field defaults: electronic invoice (type "1") and
        // company title (type "2").
        tvElectronic.setSelected(true);
        ivCompany.setSelected(true);
        tvSum.setText("¥"+invoiceMoney);
    }

    @Override
    public void setPresenter() {
        mPresenter = new BillingIfoPresenter(this, provider);
    }


    @OnClick({R.id.tv_electronic, R.id.tv_paper, R.id.ll_company, R.id.ll_person, R.id.tv_send_address, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.tv_electronic:
                // The electronic invoice shows the email row, hides the address rows and clears
                // any address already entered, so commit reads only the email.
                invoiceType = "1";
                llEmail.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.GONE);
                selectBilling(tvElectronic);
                tvSendAddress.setText("");
                edtAddressDetail.setText("");
                break;
            case R.id.tv_paper:
                // The paper invoice shows the address rows and clears the email, so commit reads
                // only the address.
                invoiceType = "2";
                llEmail.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                selectBilling(tvPaper);
                edtEmail.setText("");
                break;
            case R.id.ll_company:
                titleType = "2";
                llRatepaying.setVisibility(View.VISIBLE);
                ivSelect(ivCompany);
                break;
            case R.id.ll_person:
                // The personal title hides the taxpayer number row and clears what was typed in
                // it.
                titleType = "1";
                llRatepaying.setVisibility(View.GONE);
                edtRatepaying.setText("");
                ivSelect(ivPerson);
                break;
            case R.id.tv_send_address:
                // The dialog opens preset to these province, city and district names. Only the
                // chosen names are used, joined with hyphens as province-city-district, and the
                // code callback is left empty.
                SelectAddressDialog addressDialog = new SelectAddressDialog(this, getWindow(), "北京", "北京", "东城区");
                addressDialog.showLocalAddress();
                addressDialog.setCallBack(new SelectAddressDialog.CallBackAddress() {
                    @Override
                    public void onClickOk(String selProvince, String selCity, String selZone) {
                        tvSendAddress.setText(selProvince + "-" + selCity + "-" + selZone);
                    }

                    @Override
                    public void onClickCode(String selProvinceCode, String selCityCode, String selZoneCode) {

                    }
                });
                break;

        }
    }

    /**
     * Checks run in order: title, taxpayer number (company only), recipient, mobile number, then
     * the address or email. The first failure shows a toast and stops the submission.
     */
    private void commit() {
        invoiceTitle = edtBillingHead.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceTitle)) {
            ToastUtil.showToast("请输入发票抬头");
        } else {
            // The company case is read from the icon's selected state rather than titleType;
            // ivSelect and the click cases keep the two matched.
            if (ivCompany.isSelected()) {
                taxpayerNumber = edtRatepaying.getText().toString().trim();
                if (TextUtils.isEmpty(taxpayerNumber)) {
                    ToastUtil.showToast("请输入纳税人识别号");
                    return;
                }
            }
            recipient = edtAddressee.getText().toString().trim();
            if (TextUtils.isEmpty(recipient)) {
                ToastUtil.showToast("请输入收件人姓名");
            } else {
                contact = edtMob.getText().toString().trim();
                if (TextUtils.isEmpty(contact) || !StrUtil.isMobileNo(contact)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // The visibility of the two sections decides which destination is checked; the
                // invoice-type clicks always set them to opposite states.
                if (llAddress.getVisibility() == View.VISIBLE) {
                    String address = tvSendAddress.getText().toString().trim();
                    String detail = edtAddressDetail.getText().toString().trim();
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(detail)) {
                        ToastUtil.showToast("请输入邮寄地址");
                        return;
                    }
                    // The region text and the detail are joined with no separator, so "A-B-C" and
                    // "Street 1" become "A-B-CStreet 1".
                    recipientAddress = address + detail;

                }
                if (llEmail.getVisibility() == View.VISIBLE) {
                    String email = edtEmail.getText().toString().trim();
                    if (TextUtils.isEmpty(email) || !StrUtil.isEmail(email)) {
                        ToastUtil.showToast("请输入正确的电子邮箱地址");
                        return;
                    }
                    recipientAddress = email;
                }
                // Reached only after every applicable check has passed, and submits all nine
                // values.
                mPresenter.addInvoice(invoiceType,titleType,invoiceTitle,taxpayerNumber,invoiceMoney,recipient,recipientAddress,orderId,contact);
            }
        }

    }


    /**
     * Works like a radio group: it clears both title icons and then selects the one given.
     */
    private void ivSelect(ImageView imageView) {
        ivCompany.setSelected(false);
        ivPerson.setSelected(false);
        imageView.setSelected(true);
    }

    /**
     * Same radio behaviour for the electronic and paper invoice tabs.
     */
    private void selectBilling(TextView textView) {
        tvElectronic.setSelected(false);
        tvPaper.setSelected(false);
        textView.setSelected(true);

    }

    @Override
    public void goMainActivity() {
        // Trims the activity stack first, keeping only MainActivity and this screen, then starts
        // MainActivity.
        surplusActivity();
        startActivity(new Intent(this, MainActivity.class));
    }

    private void surplusActivity(){
        ActivityStackManager.getInstance().killAllActivityExceptTwo(MainActivity.class,BillingIfoActivity.class);
    }
}
