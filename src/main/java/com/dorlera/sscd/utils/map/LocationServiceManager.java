/*
 * Owns one location client built on the application context with address lookup turned on. Callers
 * register listeners, then start and stop it. Both start and stop check isStarted, so repeated
 * calls do nothing.
 */
package com.dorlera.sscd.utils.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包一层 LocationClient，带地址信息定位。
 */
public class LocationServiceManager {

    private LocationClient client;

    public LocationServiceManager(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); // 首页要显示地址
        client.setLocOption(option);
    }

    /**
     * Null listeners are ignored. Nothing here unregisters a listener, so each one stays for the
     * life of the client.
     */
    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
