/*
 * Three Dialog subclasses share initWindow for a window with no title and a transparent
 * background. They differ only in gravity, width and whether the back key or a touch outside
 * closes them. The window is set up in each constructor, before the caller sets any content.
 */
package com.dorlera.sscd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹框：内容由调用方 setContentView 给出，窗口本身无标题、背景透明。
 * CenterDialog 居中，返回键和点外部都不能关闭；CenterCancelDialog 居中，可以关闭；
 * BottomDialog 在底部占满宽度，可以关闭。
 */
public class DialogFactory {

    private static void initWindow(Dialog dialog) {
        // requestWindowFeature has to run before content is added, which is why it runs in the
        // constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window background, only the caller's layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class CenterDialog extends Dialog {

        public CenterDialog(Context context) {
            // Theme 0 lets Dialog use the default dialog theme.
            this(context, 0);
        }

        public CenterDialog(Context context, int theme) {
            super(context, theme);
            initWindow(this);
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            // Neither the back key nor a touch outside closes it; the caller has to dismiss it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public static class CenterCancelDialog extends Dialog {

        public CenterCancelDialog(Context context) {
            super(context);
            initWindow(this);
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    public static class BottomDialog extends Dialog {

        public BottomDialog(Context context) {
            super(context);
            initWindow(this);
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Removing the decor padding lets the content reach both screen edges, so the
                // MATCH_PARENT width spans the whole screen.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }
}
