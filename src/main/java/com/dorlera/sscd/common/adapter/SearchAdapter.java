/*
 * Shows each park search result with its name and an address built from the second and third
 * region names and the street, joined with no separators.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.ParkModel;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<ParkModel,BaseViewHolder> {


    public SearchAdapter(@Nullable List<ParkModel> data) {
        super(R.layout.adapter_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkModel item) {
        helper.setText(R.id.item_tv_parkName, item.getParkName());
        helper.setText(R.id.item_tv_position, item.getAddrRegion2Name()+item.getAddrRegion3Name()+item.getAddStreet());
        // Registers the delete view so that its taps reach the adapter's child-click listener
        // rather than the row click.
        helper.addOnClickListener(R.id.item_tv_delete);
    }
}
