/*
 * Fills each adapter_msg row with the message's creation time, title and description, then uses
 * the message type to pick the row icon and whether the arrow image is shown.
 */
package com.dorlera.sscd.common.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.MsgModel;
import com.dorlera.sscd.utils.imaload.GlideUtil;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgModel, BaseViewHolder> {

    private List<MsgModel> data;

    public MsgAdapter(@Nullable List<MsgModel> data){
        super(R.layout.adapter_msg,data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgModel item) {
        helper.setText(R.id.adapter_tv_time, item.getCreateTime());
        helper.setText(R.id.adapter_tv_title, item.getMsgTitle());
        helper.setText(R.id.adapter_tv_content, item.getMsgDesc());
        ImageView adapter_iv_go = helper.getView(R.id.adapter_iv_go);
        ImageView adapter_iv_msg = helper.getView(R.id.adapter_iv_msg);
        // Type 2 shows the arrow and the envelope icon; type 1 hides the arrow and loads the horn
        // icon, with the envelope as the second drawable argument; other types change neither
        // image view.
        if(item.getMsgType() == 2){
            adapter_iv_go.setVisibility(View.VISIBLE);
            GlideUtil.loadLocationImage(mContext,R.drawable.xxlb_icon_envelope_n,R.drawable.xxlb_icon_envelope_n,adapter_iv_msg);
        }else if(item.getMsgType() == 1){
            adapter_iv_go.setVisibility(View.GONE);
            GlideUtil.loadLocationImage(mContext,R.drawable.xxlb_icon_horn_n,R.drawable.xxlb_icon_envelope_n,adapter_iv_msg);
        }
    }
}
