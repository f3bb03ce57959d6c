/*
 * Small stateless string helpers: two-decimal formatting, phone and email validation, whitespace
 * removal, phone masking, mixed-size text for a TextView, and reading the region JSON asset into a
 * single string. The validators return false for null or empty input.
 */
package com.dorlera.sscd.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StrUtil {
    /**
     * 省市区数据，assets 下的文件名
     */
    public static final String REGION_FILE = "region.json";

    /**
     * 保留两位小数，小数点固定为"."，与系统语言无关
     */
    public static String toDoubleFloat(double num) {
        // For example, 3.14159 gives "3.14" and 2 gives "2.00".
        return String.format(Locale.US, "%.2f", num);
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNo(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // The whole string must match: "1", a second digit from 3 to 9, then nine more digits. So
        // 13812345678 passes, while 12812345678 and any 12-digit number fail.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    /**
     * 去掉空格、制表符、回车、换行
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // \s covers every whitespace character, so all whitespace is removed, not only the four
        // listed: "a b\tc\n" becomes "abc".
        return str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /**
     * 手机号中间四位隐藏，如 138****1234
     */
    public static String getMemberPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps indexes 0–2 and everything from index 7, so 13812341234 becomes 138****1234.
        // Longer input keeps its whole tail, and anything shorter than 11 characters, or null,
        // comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * text1 用 size1(sp)，text2 用 size2(sp)，拼在一起显示到 textView
     */
    public static void setTextSize(Context context, String text1, String text2, int size1, int size2, TextView textView) {
        // scaledDensity includes the user's font scale, so sizes behave like sp; +0.5f rounds.
        // With scaledDensity 3, size 14 gives 42.5, which is cut to 42 px.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        SpannableString span = new SpannableString(text1 + text2);
        // The first span covers text1 and the second covers the rest of the joined text. Neither
        // text1 nor textView may be null.
        span.setSpan(new AbsoluteSizeSpan((int) (size1 * scaledDensity + 0.5f)), 0, text1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) (size2 * scaledDensity + 0.5f)), text1.length(),
                span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 读取 assets 中的省市区 json，读不到时返回""
     */
    public static String initJsonData(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(REGION_FILE);
            // readLine drops line breaks, so lines are joined with nothing between them.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, including a missing asset, returns whatever was read so far, which is
            // "" if opening failed.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
