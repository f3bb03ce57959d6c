/*
 * Supplies looping home banner pages from SplashModel items and loads each image with a default
 * banner drawable as placeholder. A banner with an empty image URL gets only the default image and
 * stays non-clickable. A banner with an image and a non-empty link opens WebActivity on tap,
 * passing isSplash false plus the link and name. getRealCount reports the list size to the
 * TLoppPagerAdapter base.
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
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.common.model.SplashModel;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.widget.TLoppPagerAdapter;

import java.util.ArrayList;

public class HomeAdapter extends TLoppPagerAdapter {

    private Activity context;
    private ArrayList<SplashModel> photoUrlList;

    public HomeAdapter(Activity context, ArrayList<SplashModel> photoUrlList, RollPagerView mPager) {
        super(mPager);
        this.context = context;
        this.photoUrlList = photoUrlList;
    }

    @Override
    public int getRealCount() {
        // getView indexes photoUrlList directly with the position, so the base adapter must pass
        // positions within this size.
        return photoUrlList.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Inflating with a null parent means the layout params declared on the root of
        // adapter_parkphoto are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_parkphoto, null);
        ImageView mParkPhoto = view.findViewById(R.id.iv_parkphoto);
        // This branch skips the link check, so a banner without an image never gets a click
        // listener even if it has a link.
        if(TextUtils.isEmpty(photoUrlList.get(position).getAdvertisImgUrl())){
            GlideUtil.loadImage(context, "", R.drawable.homepage_banner_n, mParkPhoto);
        }else{
            GlideUtil.loadImage(context, photoUrlList.get(position).getAdvertisImgUrl(),R.drawable.homepage_banner_n,  mParkPhoto);
            if (!TextUtils.isEmpty(photoUrlList.get(position).getAdvertisLink())) {
                // The listener reads photoUrlList at tap time, so it reflects any later change to
                // the list at that position.
                mParkPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("isSplash", false);
                        intent.putExtra("webUrl", photoUrlList.get(position).getAdvertisLink());
                        intent.putExtra("webName", photoUrlList.get(position).getAdvertisName());
                        context.startActivity(intent);
                    }
                });
            }
        }

        return view;
    }
}
