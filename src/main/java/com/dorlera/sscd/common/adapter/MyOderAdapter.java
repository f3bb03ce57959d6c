package com.dorlera.sscd.common.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.MyOderModel;
import com.dorlera.sscd.utils.StrUtil;

import java.util.List;

public class MyOderAdapter extends BaseQuickAdapter<MyOderModel, BaseViewHolder> {


    public MyOderAdapter(@Nullable List<MyOderModel> data) {
        super(R.layout.adapter_my_oder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOderModel item) {
        helper.setText(R.id.tv_position, item.getParkName());
        helper.setText(R.id.tv_oder_time, item.getStartOrderTime());
        helper.setText(R.id.tv_code,item.getChargerCoding() + "号");
        helper.setText(R.id.tv_money,""+ StrUtil.toDoubleFloat(item.getAmount()));
        TextView tv_oder_type = helper.getView(R.id.tv_oder_type);
        // The refund marker is shown only for refund status 2 and hidden otherwise, so a recycled
        // row never keeps another order's marker.
        if (item.getRefundStatus() == 2) {
            helper.getView(R.id.tv_refund_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_refund_state).setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getStatus())){
            // The unpaid case is checked first: pay type 4 with refund status 0 and status "4"
            // gets the orange unpaid label; any other order with status "4" matches no branch
            // below.
            if (item.getPayType() == 4 && item.getRefundStatus() == 0 && item.getStatus().equals("4")) {
                tv_oder_type.setTextColor(ContextCompat.getColor(mContext,R.color.b_ff7f2c));
                tv_oder_type.setText("待支付");
                helper.getView(R.id.rl_oder_time).setBackgroundResource(R.color.b_33cb99);
            } else if (item.getStatus().equals("1")) {//进行中
                // Degree and duration are filled only for status "1", status "3" and the
                // empty-status case; status "2" and "4" leave those fields untouched.
                helper.setText(R.id.tv_degree_num,StrUtil.toDoubleFloat(item.getRealChargeDegree()) + "度");
                helper.setText(R.id.tv_time_long, item.getTime());
                helper.getView(R.id.rl_oder_time).setBackgroundResource(R.color.b_33cb99);
                tv_oder_type.setTextColor(ContextCompat.getColor(mContext,R.color.b_ff7f2c));
                tv_oder_type.setText("订单进行中");
            } else if (item.getStatus().equals("2")) {
                helper.getView(R.id.rl_oder_time).setBackgroundResource(R.color.b_33cb99);
                tv_oder_type.setTextColor(ContextCompat.getColor(mContext,R.color.b_006ff4));
                tv_oder_type.setText("充电等待中");
            } else if (item.getStatus().equals("3")) {
                tv_oder_type.setTextColor(ContextCompat.getColor(mContext,R.color.t_66));
                tv_oder_type.setText("订单已完成");
                helper.getView(R.id.rl_oder_time).setBackgroundResource(R.color.t_c8);
                helper.setText(R.id.tv_degree_num,StrUtil.toDoubleFloat(item.getRealChargeDegree()) + "度");
                helper.setText(R.id.tv_time_long, item.getTime());
            }
        }else {
            // An empty or null status gets the same display as status "3": time-area background
            // t_c8 and the completed label in t_66.
            helper.setText(R.id.tv_degree_num,StrUtil.toDoubleFloat(item.getRealChargeDegree()) + "度");
            helper.setText(R.id.tv_time_long, item.getTime());
            helper.getView(R.id.rl_oder_time).setBackgroundResource(R.color.t_c8);
            tv_oder_type.setTextColor(ContextCompat.getColor(mContext,R.color.t_66));
            tv_oder_type.setText("订单已完成");
        }
    }
}
