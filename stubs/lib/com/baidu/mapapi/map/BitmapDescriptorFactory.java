/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: fromView keeps the view as the icon
 * (nothing is drawn).
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
