/*
 * Keeps process-wide state in static fields: the application Context, set once when the process
 * starts, and a shared slot for the latest location result.
 */
package com.dorlera.sscd;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;

/**
 * 应用入口。Splash/Main 自己启动 InitService 和 LocationService，这里只保存全局 Context。
 */
public class CdApplication extends Application {
    private static Context context;
    /**
     * 最近一次定位结果，由 LocationService 写入；首次定位前为 null
     */
    public static BDLocation bdLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        // Null until onCreate above has run.
        return context;
    }
}
