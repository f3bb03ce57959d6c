/*
 * Stand-in for the Baidu map SDK's InfoWindow: a view shown above a point of the map.
 * BaiduMap.showInfoWindow puts the view on screen as a child of the MapView.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View view;

    /**
     * position and yOffset are ignored, unlike the SDK.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
