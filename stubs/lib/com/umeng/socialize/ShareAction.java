/*
 * Stand-in for the Umeng share SDK's ShareAction (not served): only the members this app calls.
 * share() reports to the callback later, on the main thread, as the service would: onError when
 * WeChat is not installed, else onStart then onResult. Nothing leaves the device.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final boolean installed = UMShareAPI.isInstalled(activity, platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!installed) {
                    listener.onError(platform, new Throwable("WeChat is not installed"));
                } else {
                    listener.onStart(platform);
                    listener.onResult(platform);
                }
            }
        });
    }
}
