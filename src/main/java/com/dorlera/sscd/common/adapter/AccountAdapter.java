/*
 * Binds billing records to list rows and shows a month header only above the first record of each
 * year-month group. convert fills in the order id, the monthly spend and the start time. It builds
 * the amount as a two-size span: large digits followed by a small yuan unit. isFrist compares each
 * row's yearMonth with the previous row's in the adapter data. Records must therefore arrive
 * grouped by month, or the same month gets more than one header.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.AccountModel;
import com.dorlera.sscd.utils.StrUtil;

import java.util.List;

//账单Adapter
public class AccountAdapter extends BaseQuickAdapter<AccountModel, BaseViewHolder> {

    /**
     * The row layout is fixed here, so callers supply only the records.
     */
    public AccountAdapter(@Nullable List<AccountModel> data) {
        super(R.layout.adapter_account_oder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountModel item) {
        LinearLayout ll = helper.getView(R.id.ll_month);
        helper.setText(R.id.tv_month, item.getYearMonth());
        helper.setText(R.id.tv_oder, "订单编号 " + item.getOrderId());
        // The monthly total is written on every row, but it shows only where the header is made
        // visible below.
        helper.setText(R.id.tv_out, "支出 ￥" + StrUtil.toDoubleFloat(item.getMonthAmount()));

        helper.setText(R.id.tv_year_month, item.getStartOrderTime());

        String text = StrUtil.toDoubleFloat(item.getAmount()) + "";
        String t = " 元";
        //创建SpannableString 对象
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString textSpan = new SpannableString(text);
        SpannableString textSpan1 = new SpannableString(t);

        // The true flag makes both sizes dp, so the digits render at 28dp and the unit at 14dp.
        textSpan.setSpan(new AbsoluteSizeSpan(28, true), 0, text.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        textSpan1.setSpan(new AbsoluteSizeSpan(14, true), 0, t.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.append(textSpan).append(textSpan1);
        helper.setText(R.id.tv_money, stringBuilder);

        // Both branches set visibility because holders are recycled, and a reused row would
        // otherwise keep the previous item's header state.
        if (isFrist(helper.getLayoutPosition())){
            ll.setVisibility(View.VISIBLE);
        }else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 always starts a group. For example, yearMonths [A, A, B] give true, false, true.
     */
    private boolean isFrist(int position) {
        if (position==0){
            return true;
        }else {
            // TextUtils.equals treats two null yearMonth values as equal, so consecutive null
            // months share one header.
            return !TextUtils.equals(mData.get(position).getYearMonth(),mData.get(position-1).getYearMonth());
        }
    }
}
