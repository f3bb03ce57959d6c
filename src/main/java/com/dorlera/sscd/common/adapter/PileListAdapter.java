/*
 * Binds charger piles into adapter_chapil_detail rows. Each row shows the serial number, the
 * coding with a 号 suffix, and a badge background and two icons chosen from charger status and
 * mode. It then shows the type with the gun count, the rated power, the output voltage range and
 * the service price.
 */
package com.dorlera.sscd.common.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.PileDetailModel;
import com.dorlera.sscd.utils.StrUtil;

import java.util.List;

public class PileListAdapter extends BaseQuickAdapter<PileDetailModel, BaseViewHolder> {

    private Context context;

    public PileListAdapter(Context context, @Nullable List<PileDetailModel> data) {
        super(R.layout.adapter_chapil_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PileDetailModel item) {
        // The empty-string concatenation makes the argument a String, whatever type getChargerSn
        // returns.
        helper.setText(R.id.adapter_tv_pile_num, item.getChargerSn()+"");
        TextView adapter_tv_pile_num1 = helper.getView(R.id.adapter_tv_pile_num1);
        RelativeLayout adapter_rl_pile_num1 = helper.getView(R.id.adapter_rl_pile_num1);
        adapter_tv_pile_num1.setText(item.getChargerCoding() + "号");
        ImageView adapter_iv_free_full = helper.getView(R.id.adapter_iv_free_full);
        ImageView adapter_iv_fast_slow = helper.getView(R.id.adapter_iv_fast_slow);
        // Status 3 shows the orange badge and idle icon; status 2 shows the grey badge and busy
        // icon. In both cases, mode 2 picks the first of that status's two mode icons. Other
        // statuses show the grey badge and no icons.
        if (3 == item.getChargerStatus()) {
            adapter_rl_pile_num1.setBackgroundResource(R.drawable.dzxq_icon_orange_n);
            adapter_iv_free_full.setImageResource(R.drawable.dzxq_icon_leisure_n);
            adapter_iv_fast_slow.setImageResource(2 == item.getChargerMode() ? R.drawable.czxq_icon_slow_n : R.drawable.group_4);
        }else if (2 == item.getChargerStatus()){
            adapter_rl_pile_num1.setBackgroundResource(R.drawable.czxq_bg_gray_n);
            adapter_iv_free_full.setImageResource(R.drawable.czxq_icon_busy_n);
            adapter_iv_fast_slow.setImageResource(2 == item.getChargerMode() ? R.drawable.czxq_icon_gray_1 : R.drawable.czxq_icon_gray_2);

        } else {
            // a recycled row shows a new row's grey badge and no icons
            adapter_rl_pile_num1.setBackgroundResource(R.drawable.czxq_bg_gray_n);
            adapter_iv_free_full.setImageDrawable(null);
            adapter_iv_fast_slow.setImageDrawable(null);
        }
        // Type 4 shows the DC label and type 5 the AC label, each followed by the gun count; for
        // example, type 4 with 2 guns gives "直流  2个充电枪". Any other type sets empty text.
        helper.setText(R.id.adapter_tv_pile_type, 4 == item.getChargerType()?
                "直流  "+item.getGunNumber()+"个充电枪" :5==item.getChargerType()?"交流  "+item.getGunNumber()+"个充电枪"  :"");
        helper.setText(R.id.adapter_tv_pile_power, item.getRatedPower()+"KW");
        // The range reads lower bound first; for example, 200 and 750 give "200V-750V".
        helper.setText(R.id.adapter_tv_pile_voltage, item.getOutputVoltageDown()+"V-"+item.getOutputVoltageUp()+"V");
        helper.setText(R.id.adapter_tv_service_charge, StrUtil.toDoubleFloat(item.getStageMoney()) +"元/度");

    }
}
