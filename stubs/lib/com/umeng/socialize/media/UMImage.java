/*
 * Stand-in for the Umeng share SDK's UMImage (not served): only the members this app calls.
 * An image by URL, used as a share thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
