/*
 * Glide bitmap transformation that rounds the corners of a bitmap with a 4 dp radius, converted to
 * pixels from the given context's density. The pixel radius is part of equals, hashCode and the
 * disk cache key, so results made at different densities are cached separately.
 */
package com.dorlera.sscd.utils.imaload;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片，圆角 4dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dorlera.sscd.utils.imaload.GlideRoundTransform";
    private static final int RADIUS_DP = 4;

    private final int radius;

    public GlideRoundTransform(Context context) {
        super();
        // Converts dp to px with rounding: at density 3, 4 × 3 + 0.5 = 12.5, which is cut to 12
        // px.
        radius = (int) (RADIUS_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used here. The bitmap keeps its size and only its corners
        // change, so any resizing has to come from another transformation in the chain.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the pixel radius, for example the class name plus "12",
        // so it stays in step with equals.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
