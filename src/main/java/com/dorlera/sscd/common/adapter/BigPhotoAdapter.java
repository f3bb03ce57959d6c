/*
 * Pages a list of image URLs as zoomable PhotoViews in a static pager, loading each through
 * GlideUtil with a placeholder drawable. Tapping on a photo, or outside it, ends the host activity
 * through ActivityCompat.finishAfterTransition. That call plays a shared-element exit transition
 * where the platform supports one and otherwise just finishes.
 */
package com.dorlera.sscd.common.adapter;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.dorlera.sscd.R;
import com.dorlera.sscd.utils.imaload.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigPhotoAdapter extends StaticPagerAdapter {

    private Activity mContext;
    private List<String> data = new ArrayList<>();

    public BigPhotoAdapter(Activity context, List<String> data) {
        this.mContext = context;
        // The caller's list is kept by reference, so changes to it change what pages show after
        // the pager refreshes.
        this.data = data;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The view is inflated with the container's context, but the image load uses the stored
        // activity.
        View view = View.inflate(container.getContext(), R.layout.adapter_bigphoto, null);
        final PhotoView imageview = view.findViewById(R.id.item_pv);

        GlideUtil.loadImage(mContext, data.get(position), R.drawable.rectangle, imageview);

        imageview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ActivityCompat.finishAfterTransition(mContext);
            }

            public void onOutsidePhotoTap() {
                ActivityCompat.finishAfterTransition(mContext);
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // The page count follows the current size of the stored list.
        return data.size();
    }

}
