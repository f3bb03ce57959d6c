/*
 * Shows short toasts through the application context. The last toast is kept in a static field, so
 * each new message cancels the one on screen instead of queuing behind it.
 */
package com.dorlera.sscd.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorlera.sscd.CdApplication;

/**
 * 吐司，新的一条替换正在显示的一条；空消息不显示
 */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Toast needs a thread with a Looper, so this must be called on the main thread.
        toast = Toast.makeText(CdApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
