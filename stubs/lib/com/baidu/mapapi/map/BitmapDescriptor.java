/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for the map, made from a view.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final View sourceView;

    BitmapDescriptor(View sourceView) {
        this.sourceView = sourceView;
    }

    /** The view the icon was made from (for tests: tells which icon a marker got). */
    public View getSourceView() {
        return sourceView;
    }
}
