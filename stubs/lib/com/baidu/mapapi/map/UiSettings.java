/*
 * Stand-in for the Baidu map SDK's UiSettings: the map's gesture and compass switches.
 * Nothing is drawn and no gesture is read, so the stand-in ignores them.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
