/*
 * Supplies a looping photo pager on a RollPagerView with one page per photo URL. getRealCount
 * returns the list size, and getView inflates a page and loads its URL through GlideUtil with a
 * rectangle placeholder. Tapping a page with a non-empty URL opens BigPhotoActivity with a
 * scale-up transition, passing the tapped position and the whole URL list.
 */
package com.dorlera.sscd.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.main.BigPhotoActivity;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.widget.TLoppPagerAdapter;

import java.util.ArrayList;

public class ParkPhontoAdapter extends TLoppPagerAdapter {

    private Activity context;
    private ArrayList<String> photoUrlList;

    /**
     * 构造方法，需要将RollPagerView传进来
     *
     * @param mPager
     */
    public ParkPhontoAdapter(Activity context, ArrayList<String> photoUrlList, RollPagerView mPager) {
        super(mPager);
        this.context = context;
        this.photoUrlList = photoUrlList;
    }


    @Override
    public int getRealCount() {
        return photoUrlList.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Inflating without a parent means layout attributes on the root of adapter_parkphoto are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_parkphoto, null);
        ImageView mParkPhoto = view.findViewById(R.id.iv_parkphoto);
        GlideUtil.loadImage(context, photoUrlList.get(position), R.drawable.rectangle, mParkPhoto);
        // An empty URL still gets the placeholder image but no click listener, so it cannot be
        // opened full-screen.
        if (!TextUtils.isEmpty(photoUrlList.get(position))) {
            mParkPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scale-up starts from the centre of the tapped view at zero size; for
                    // example, a 300x200 view grows from (150, 100).
                    ActivityOptionsCompat compat =
                            ActivityOptionsCompat.makeScaleUpAnimation(v,
                                    v.getWidth() / 2,
                                    v.getHeight() / 2, 0, 0);
                    Intent intent = new Intent(context, BigPhotoActivity.class);
                    intent.putExtra("photoPosition", position);
                    intent.putStringArrayListExtra("parkPhotoList", photoUrlList);
                    ActivityCompat.startActivity(context, intent, compat.toBundle());
                }
            });
        }
        return view;
    }

}
