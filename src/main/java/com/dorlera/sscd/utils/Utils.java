/*
 * App-wide helpers: network check, version info from the package manager, a login gate, download
 * preconditions, address text from a location result, click throttling, an installed-app lookup
 * and a coordinate conversion. Most use the application context. The only mutable state is
 * lastClickTime, which canClick both reads and updates for every caller.
 */
package com.dorlera.sscd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.utils.file.FileUtil;
import com.dorlera.sscd.utils.sputils.SPContans;
import com.dorlera.sscd.utils.sputils.SPUtil;

/**
 * 常用工具
 */
public class Utils {
    /**
     * 两次有效点击的最小间隔(ms)
     */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Starting at -CLICK_INTERVAL lets the first click pass even right after boot, because now -
     * (-500) is at least 500 for any now ≥ 0.
     */
    private static long lastClickTime = -CLICK_INTERVAL;

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvalible() {
        ConnectivityManager manager = (ConnectivityManager) CdApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and isConnected is false while a
        // connection is still being set up.
        return info != null && info.isConnected();
    }

    /**
     * Shared by the version getters; returns null if the package manager cannot find the app's own
     * package.
     */
    private static PackageInfo getPackageInfo() {
        Context context = CdApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 版本名，取不到时返回""
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Returns 0 when package info is unavailable.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 已登录(保存了用户ID)返回true；否则打开登录页并返回false
     */
    public static boolean checkLogin(Context context) {
        // Being logged in means only that USER_ID in the member preferences is non-empty;
        // SPUtil.clearMemberAll makes this check fail again.
        if (!TextUtils.isEmpty((String) SPUtil.getMember(SPContans.USER_ID, ""))) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // startActivity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * 能否下载更新包：要有网络，下载目录要能建立(存储权限)
     */
    public static boolean checkEnableDownload() {
        // Network is checked first, so only the first failing reason is toasted.
        if (!isNetworkAvalible()) {
            ToastUtil.showToast("未检测到网络,请检查网络设置");
            return false;
        }
        // A false result from FileUtil.creatDirFile is reported to the user as a storage
        // permission or space problem.
        if (!FileUtil.creatDirFile()) {
            ToastUtil.showToast("请检查读写内存权限或者是否有内存");
            return false;
        }
        return true;
    }

    /**
     * 定位结果的地址文字
     */
    public static String getAddress(BDLocation location) {
        if (location == null || location.getAddrStr() == null) {
            return "";
        }
        return location.getAddrStr();
    }

    /**
     * 防重复点击：距上次有效点击不足 CLICK_INTERVAL 时返回false
     */
    public static boolean canClick() {
        // elapsedRealtime ignores wall-clock changes. Only accepted clicks move lastClickTime, so
        // taps at 0, 300 and 600 ms give true, false, true. The one timestamp is shared by every
        // button.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isApkAvilible(Context context, String packageName) {
        try {
            // Flags 0 ask only whether the package is known; a NameNotFoundException is taken to
            // mean it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标(BD-09)转高德坐标(GCJ-02)，返回 {经度, 纬度}
     */
    public static double[] bdToGaoDe(double bdLat, double bdLon) {
        // Subtracts fixed offsets, converts to polar form, applies small sine and cosine
        // corrections to radius and angle, then converts back. The result is {longitude,
        // latitude}, the reverse of the argument order.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
