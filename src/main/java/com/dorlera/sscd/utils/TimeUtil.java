/*
 * Gives the current wall-clock time in milliseconds and formats a millisecond timestamp with a
 * caller-supplied pattern such as ALL. Formatting uses the device's default time zone.
 */
package com.dorlera.sscd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {
    public static final String ALL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间毫秒数
     */
    public static long getCurrentLong() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒数按 pattern 格式化
     */
    public static String getDateFormat(long time, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
