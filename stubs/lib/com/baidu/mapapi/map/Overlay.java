/*
 * Stand-in for the Baidu map SDK's Overlay: something drawn on the map; remove() takes it off.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    /**
     * Ignored here, unlike the SDK.
     */
    public void setZIndex(int zIndex) {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
