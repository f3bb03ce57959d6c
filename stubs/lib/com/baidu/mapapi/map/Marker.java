/*
 * Stand-in for the Baidu map SDK's Marker: an icon on the map, carrying the extra Bundle of its
 * MarkerOptions. BaiduMap.addOverlay returns it and the marker-click listener receives it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public final class Marker extends Overlay {
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(BitmapDescriptor icon, Bundle extraInfo) {
        this.icon = icon;
        this.extraInfo = extraInfo;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
