/*
 * Shows one invoice record passed in by the caller, turning its numeric codes into labels and
 * filling the other fields as given.
 */
package com.dorlera.sscd.acticity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.common.model.InviocesModel;

public class InvoiceDetailActivity extends AbsActivity {
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_head_type)
    TextView tvHeadType;
    @BindView(R.id.tv_billing_head)
    TextView tvBillingHead;
    @BindView(R.id.tv_ratepaying)
    TextView tvRatepaying;
    @BindView(R.id.tv_addressee)
    TextView tvAddressee;
    @BindView(R.id.tv_mob)
    TextView tvMob;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_invoice_state)
    TextView tvInvoiceState;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private InviocesModel model;
    @BindView(R.id.ll_ratepaying)
    LinearLayout llRatepaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.invoice_detail));
        // The record must be put on the intent under the "money" key; without it
        // getParcelableExtra returns null and the next line throws.
        model=getIntent().getParcelableExtra("money");
        // Type 1 is shown as an electronic invoice and type 2 as a paper one; any other code
        // leaves the layout's own text.
        if (model.getInvoiceType()==1){
            tvInvoiceType.setText("电子发票");
        }else if (model.getInvoiceType()==2){
            tvInvoiceType.setText("纸质发票");
        }
        // The taxpayer number row is shown only for title type 2, the company case; type 1, the
        // personal case, hides it.
        if (model.getTitleType()==1){
            tvHeadType.setText("个人");
            llRatepaying.setVisibility(View.GONE);
        }else if(model.getTitleType()==2){
            tvHeadType.setText("公司");
            llRatepaying.setVisibility(View.VISIBLE);
        }
        tvBillingHead.setText(model.getInvoiceTitle());
        tvRatepaying.setText(model.getTaxpayerNumber());
        tvAddressee.setText(model.getRecipient());
        tvMob.setText(model.getContact());
        tvSendAddress.setText(model.getRecipientAddress());
        tvApplyTime.setText(model.getApplicantTime());
        // Status 0 reads as awaiting invoicing and status 1 as invoiced; other values leave the
        // text untouched.
        if (model.getInvoiceStatus()==0){
            tvInvoiceState.setText("待开票");
        }else if (model.getInvoiceStatus()==1){
            tvInvoiceState.setText("已开票");
        }
        // The amount is shown followed by the yuan character.
        tvMoney.setText(model.getInvoiceMoney()+"元");
    }
}
