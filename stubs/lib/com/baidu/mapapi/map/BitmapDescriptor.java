/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for the map, a bitmap snapshot.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final View sourceView;

    BitmapDescriptor(Bitmap bitmap, View sourceView) {
        this.bitmap = bitmap;
        this.sourceView = sourceView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The view the snapshot was drawn from (for tests: tells which icon a marker got). */
    public View getSourceView() {
        return sourceView;
    }
}
