/*
 * Keeps at most one loading dialog per static field and shows, relabels or closes it from anywhere
 * in the app. showProgress, setProgressDialogMsg and dismissProgress share progressDialog and its
 * label proMsg. showProgress2 and dismissProgress2 use progressDialog2, a separate dialog with its
 * own layout, so both can be up at once. A show call while that dialog is already showing does
 * nothing, and a dismiss clears the field so the next show builds a new dialog.
 */
package com.dorlera.sscd.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlera.sscd.R;

public class ProgressUtil {
    private static DialogFactory.CenterDialog progressDialog;
    private static TextView proMsg;
    private static DialogFactory.CenterDialog progressDialog2;

    /**
     * Show the progress dialog.<br>
     * 显示默认进度dialog
     *
     * @param activity the context
     */
    public static void showProgress(Activity activity) {
        // If a dialog is already showing, this returns without change, so a second call neither
        // stacks a dialog nor replaces its text.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new DialogFactory.CenterDialog(activity, R.style.dialog_translucent_theme);
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.cd_progress, null);
            proMsg = view.findViewById(R.id.tv_progress);
            proMsg.setText("正在加载...");
            progressDialog.setContentView(view);
            progressDialog.show();
        }
    }

    /**
     * Show the progress dialog.
     *
     * @param activity the context
     */
    public static void showProgress(Activity activity, String message) {
        // Called while a dialog is showing, this keeps the old text; setProgressDialogMsg is the
        // way to change it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new DialogFactory.CenterDialog(activity, R.style.dialog_translucent_theme);
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.cd_progress, null);
            proMsg = view.findViewById(R.id.tv_progress);
            proMsg.setText(message);
            progressDialog.setContentView(view);
            progressDialog.show();
        }
    }

    /**
     * Set progressDialog message.
     *
     * @param message message
     */
    public static void setProgressDialogMsg(String message) {
        // proMsg is kept after dismissProgress, so the showing check stops text from going to a
        // closed dialog's view.
        if (progressDialog != null && progressDialog.isShowing()) {
            proMsg.setText(message);
        }
    }

    /**
     * Dismiss progress dialog.
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null ;
        }
    }

    /**
     * Show the progress dialog.
     *
     * @param activity the context
     */
    public static void showProgress2(Activity activity) {
        if (progressDialog2 == null || !progressDialog2.isShowing()) {
            progressDialog2 = new DialogFactory.CenterDialog(activity, R.style.dialog_translucent_theme);
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.cd_progress2, null);
            progressDialog2.setContentView(view);
            progressDialog2.show();
        }
    }

    /**
     * Dismiss progress dialog.
     */
    public static void dismissProgress2() {
        // Clearing the field lets the closed screen go; the next showProgress2 builds anew.
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
            progressDialog2 = null;
        }
    }

}
