/*
 * Wraps Glide requests in static helpers that load a URL, a resource or a bitmap into an ImageView
 * or a caller's target, each fixing its own cache policy and fallback drawable. Most helpers use
 * the generated GlideApp API; the circle and round loaders build RequestOptions with a custom
 * transform and go through plain Glide instead.
 */
package com.dorlera.sscd.utils.imaload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlera.sscd.GlideApp;

/***
 * * glide
 */
public class GlideUtil {

    /***
     * 加载网络图片
     */
    public static void loadImage(Context context, String url, int defaultID, ImageView img) {
        // Skips the memory cache but keeps the decoded result on disk, so a repeat load of the
        // same URL is read from disk instead of the network; defaultID appears only on error, with
        // nothing shown while loading.
        GlideApp.with(context)
                .load(url)
                .error(defaultID)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(img);

    }

    /***
     * 加载本地
     */
    public static void loadLocationImage(Context context, int resId, int defaultID, ImageView img) {
        GlideApp.with(context)
                .load(resId)
                .error(defaultID)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(img);

    }


    /**
     * 加载圆头像
     */
    public static void loadCircleImage(Context context, String url, int defaultID, ImageView img) {

        // defaultID covers three cases: while loading, on error, and as fallback when url is null.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultID)
                .error(defaultID)
                .fallback(defaultID)
                .transform(new GlideCircleTransform(context));

        Glide.with(context).load(url).apply(options).into(img);

    }


    /**
     * 加载圆形角
     */
    public static void loadRoundImage(Context context, String url, int defaultID, ImageView img) {

        // Same as loadCircleImage but with the rounded-corner transform and without centerCrop.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultID)
                .error(defaultID)
                .fallback(defaultID)
                .transform(new GlideRoundTransform(context));

        Glide.with(context).load(url).apply(options).into(img);

    }

    /**
     * 根据url得到bitmap
     */
    public static void loadAsBitmap(Context context, String url, SimpleTarget<Bitmap> simpleTarget) {

        // Delivers the decoded Bitmap to the caller's target instead of a view, with the same
        // caching as loadImage and no error drawable.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(simpleTarget);

    }


    /***
     * 加载本地图片的地址
     */
    public static void loadLocalImage(Context context, int resId, ImageView img) {
        // Caches nothing in memory or on disk, so every call decodes the resource again.
        GlideApp.with(context)
                .load(resId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);

    }


    /**
     * clearDiskCache:
     * 清理磁盘缓存
     */
    public static void clearDiskCache(Context context) {
        // Glide requires this to run on a background thread and throws if it is called on the main
        // thread.
        GlideApp.get(context).clearDiskCache();
    }
}
