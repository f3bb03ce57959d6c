/*
 * Sets the activity window's status bar according to the API level. One mode gives a white bar
 * with dark icons, with a gray fallback on Lollipop where the icons stay white. The other makes
 * the bar transparent and lays content beneath it. Pages that use the transparent mode pad their
 * top content by getStatusBarHeight themselves.
 */
package com.dorlera.sscd.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 白色状态栏，深色图标(6.0以上)
     */
    public static void setStatusBarWhite(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor has no effect while the translucent flag is set or without
            // DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flags change before the color is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // LIGHT_STATUS_BAR turns the icons dark so they stay visible on white.
            // setSystemUiVisibility replaces the whole flag set, so any earlier visibility flags
            // are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 图标是白色的，状态栏不能用白色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Marshmallow is the first level with dark status-bar icons, so this branch avoids
            // white behind white icons.
            window.setStatusBarColor(Color.GRAY);
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面，页面自己用 getStatusBarHeight 留出高度
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These layout flags let content draw under the status bar while keeping the layout
            // stable; nothing is padded automatically.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no setStatusBarColor, so the translucent flag is the only option there;
            // below KitKat the window is left unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name. When it is missing, getIdentifier returns 0,
        // and the method returns 0 instead of failing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
