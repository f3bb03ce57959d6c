/*
 * Fills a charging-station list row from a ParkModel: name, address, free fast and slow charger
 * counts, current price, distance and a rounded photo. A station with no free fast and no free
 * slow chargers gets an unselected name and a visible full marker. A free charger of either kind
 * selects the name. Taps on the guide area go to the base adapter's item-child-click callback.
 */
package com.dorlera.sscd.common.adapter;

import android.app.Activity;
import android.os.Build;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.imaload.GlideUtil;

import java.util.List;

public class EleListAdapter extends BaseQuickAdapter<ParkModel, BaseViewHolder> {
    private Activity context;

    public EleListAdapter(Activity context, List<ParkModel> data) {
        super(R.layout.adapter_electric_pile, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkModel item) {
        TextView tvName = helper.getView(R.id.item_tv_parkName);
        tvName.setText(item.getParkName());
        // Both counts must be at most zero for the unselected state; fast 0 with slow 2 still
        // selects the name.
        if (item.getFreeFastChargerNum() <= 0 && item.getFreeSlowChargerNum() <= 0) {
            tvName.setSelected(false);
        }else{
            tvName.setSelected(true);
        }
        // The address is the two region names and the street joined without separators.
        helper.setText(R.id.item_tv_position, item.getAddrRegion2Name() + item.getAddrRegion3Name() + item.getAddStreet());
        helper.setText(R.id.item_tv_fast, "空闲" + item.getFreeFastChargerNum());
        helper.setText(R.id.item_tv_slow, "空闲" + item.getFreeSlowChargerNum());
        helper.setText(R.id.item_tv_price, "当前：" + StrUtil.toDoubleFloat(item.getCurrentElectric()) + "元/度");
        helper.setText(R.id.item_tv_distance, item.getDistances());
        // This uses the same test as the name state above, so the full marker and the unselected
        // name always appear together.
        helper.setVisible(R.id.item_iv_full, item.getFreeFastChargerNum() <= 0 && item.getFreeSlowChargerNum() <= 0);
        // Registering the guide view sends its taps to the item-child-click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.item_ll_guide);

        // Glide throws when it loads into a destroyed activity, so the load runs only while the
        // activity is not finishing or destroyed. isDestroyed needs API 17, so on older versions
        // the condition fails and no photo loads.
        if ((!context.isFinishing()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !context.isDestroyed()) {
            GlideUtil.loadRoundImage(context, item.getParkPicUrl1(), R.drawable.dzcx_img_nopictures_n, helper.getView(R.id.item_iv_pic));
        }
    }
}
