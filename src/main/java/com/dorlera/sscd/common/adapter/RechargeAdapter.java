/*
 * Shows each top-up amount as a grid cell with a yuan suffix and reuses recycled cells through a
 * view holder. Selection is not tracked by the adapter; it reads isSelect from the beans in the
 * list handed to the constructor. That list is kept by reference, so changing a bean's flag shows
 * up the next time the grid redraws.
 */
package com.dorlera.sscd.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.BalanceModel;

import java.util.List;

/**
 * 余额充值档位（GridView）。选中的档位（isSelect）背景和文字颜色不同。
 */
public class RechargeAdapter extends BaseAdapter {

    private List<BalanceModel.MoneyLvlBean> data;
    private Context context;

    public RechargeAdapter(List<BalanceModel.MoneyLvlBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public BalanceModel.MoneyLvlBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the tier.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and searched for its TextView; a recycled cell brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recharge, parent, false);
            holder = new ViewHolder();
            holder.tvMoney = (TextView) convertView.findViewById(R.id.adapter_tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BalanceModel.MoneyLvlBean bean = data.get(position);
        holder.tvMoney.setText(bean.getBalance() + "元");
        // Both selected state and color are set on every bind because a recycled cell may still
        // show the previous tier's selection.
        holder.tvMoney.setSelected(bean.isSelect());
        holder.tvMoney.setTextColor(bean.isSelect() ? Color.parseColor("#33CB99") : Color.parseColor("#333333"));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvMoney;
    }
}
