/*
 * Writes error-level messages under one fixed tag, gated by a static flag that can be changed at
 * runtime.
 */
package com.dorlera.sscd.utils;

import android.util.Log;

/**
 * 日志，isDebug 为 false 时不输出
 */
public class LogUtil {
    private static final String TAG = "sscd";
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text null before it reaches Log.
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
