/*
 * Supplies looping banner pages from a list of ads, each an image loaded through GlideUtil with an
 * error placeholder. Only ads with a non-empty link get a click listener. An ad with isShare == 1
 * opens the share screen when a user_id is stored in SPUtil, and the login screen otherwise. Other
 * ads open WebActivity with the ad's link and name as extras. The RollPagerView is handed to the
 * TLoppPagerAdapter base, and getRealCount reports the actual number of ads.
 */
package com.dorlera.sscd.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.main.ShareActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.common.model.AdvModel;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.TLoppPagerAdapter;

import java.util.ArrayList;

public class AdvAdapter extends TLoppPagerAdapter {

    private Activity context;
    private ArrayList<AdvModel> advList;

    public AdvAdapter(Activity context, ArrayList<AdvModel> advList, RollPagerView mPager) {
        super(mPager);
        this.context = context;
        this.advList = advList;
    }

    @Override
    public int getRealCount() {
        // getView indexes advList directly with the position it receives, so positions must fall
        // within 0 to size minus 1.
        return advList.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Inflating with a null parent means the layout params declared on the root of adapter_adv
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_adv, null);
        ImageView iv_adv = view.findViewById(R.id.ic_adv);
        GlideUtil.loadImage(context, advList.get(position).getAdvertisImgUrl(), R.drawable
                .sy_pic_error, iv_adv);

        // Ads without a link stay non-clickable. The listener reads advList at tap time, so later
        // changes to the list affect what a tap opens.
        if (!TextUtils.isEmpty(advList.get(position).getAdvertisLink())) {
            iv_adv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advList.get(position).getIsShare() == 1) {
                        // An empty stored user_id means no one is logged in, so the tap goes to
                        // login instead of sharing.
                        if (TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ShareActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, WebActivity.class);
                        // The link and display name go to WebActivity under the webUrl and webName
                        // keys.
                        intent.putExtra("webUrl", advList.get(position).getAdvertisLink());
                        intent.putExtra("webName", advList.get(position).getAdvertisName());
                        context.startActivity(intent);
                    }
                }
            });
        }

        return view;
    }
}
