/*
 * Binds each invoice record into an adapter_record row: convert sets the title from the invoice
 * type, then the status label and its colour from the invoice status, then the applicant time and
 * the amount.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.InviocesModel;

import java.util.List;

public class InvoiceRecordAdapter extends BaseQuickAdapter<InviocesModel, BaseViewHolder> {


    public InvoiceRecordAdapter(@LayoutRes int layoutResId, @Nullable List<InviocesModel> data) {
        super(R.layout.adapter_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviocesModel item) {
        // Type 1 selects the electronic-invoice title and type 2 the paper-invoice title; any
        // other type sets no title.
        if (item.getInvoiceType() == 1){
            helper.setText(R.id.adapter_tv_title,"增值税普通发票 电子发票");
        }else if (item.getInvoiceType() == 2){
            helper.setText(R.id.adapter_tv_title,"增值税普通发票 纸质发票");

        }
        TextView adapter_tv_type = helper.getView(R.id.adapter_tv_type);
        // Status 0 shows the pending label in colour b_ff7f2c, status 1 the issued label in t_33,
        // and any other status an empty label in t_33.
        adapter_tv_type.setText(item.getInvoiceStatus() == 0 ? "待开票" : item.getInvoiceStatus() == 1 ? "已开票" : "");
        adapter_tv_type.setTextColor(item.getInvoiceStatus() == 0 ? ContextCompat.getColor(mContext,R.color.b_ff7f2c) : item.getInvoiceStatus() == 1 ? ContextCompat.getColor(mContext,R.color.t_33) : ContextCompat.getColor(mContext,R.color.t_33));
        helper.setText(R.id.adapter_tv_time,item.getApplicantTime());
        // Java string concatenation formats the amount, then a space and 元 are appended.
        helper.setText(R.id.adapter_tv_money, item.getInvoiceMoney()+" 元");
    }


}
