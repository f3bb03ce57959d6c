/*
 * Stand-in for the Baidu map SDK's MapView: a FrameLayout (inflatable by its full class name)
 * holding one BaiduMap. Draws no map; the info window's view is its child while shown.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These two are no-ops here; the SDK toggles its zoom buttons and scale bar.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /** The SDK releases its renderer here; the stand-in has none. */
    public void onDestroy() {
    }
}
