/*
 * Builds and shows three dialogs from the shared DialogFactory types: an optional update prompt, a
 * forced update prompt, and a bottom sheet that hands a route off to one of two map apps. Both
 * update dialogs inflate their own layout, fill the same version and changelog views through
 * setData, and return the shown dialog so the caller can keep it or close it. The update button's
 * work is left to the caller's listener, which receives the dialog itself.
 */
package com.dorlera.sscd.widget.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorlera.sscd.R;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.Calendar;

public class DialogUtil {

    /**
     * Optional update prompt. data and the listener must be non-null: data is read at once, and
     * the listener is called on tap without a check.
     */
    public static DialogFactory.CenterDialog showNormalUpdataDialog(final Activity activity, final VersionModel data, final OnNormalUpdataClick onNormalUpdataClick) {

        final DialogFactory.CenterDialog upDialog = new DialogFactory.CenterDialog(activity);
        View view = View.inflate(upDialog.getContext(), R.layout.dialog_updata_normal_layout, null);
        upDialog.setContentView(view);
        TextView tv_code = upDialog.findViewById(R.id.dialog_tv_version_code);
        TextView tv_content = upDialog.findViewById(R.id.dialog_tv_update_content);

        // Lets the changelog text scroll by touch when it is longer than the view can show.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        setData(data, tv_code, tv_content);

        upDialog.findViewById(R.id.dialog_btn_updating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this tap. Closing it is up to the listener, which
                // gets the dialog for that purpose.
                onNormalUpdataClick.onNormalUpdataClick(upDialog);

            }
        });
        upDialog.findViewById(R.id.dialog_btn_no_updating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves today's month and day before closing. Calendar.MONTH is
                // zero-based, so a decline on 15 March stores 2 and 15.
                Calendar calendar = Calendar.getInstance();
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                SPUtil.put("update_month", currentMonth);
                SPUtil.put("update_day", currentDay);

                upDialog.dismiss();
            }
        });

        upDialog.show();

        return upDialog;
    }

    /**
     * Forced update prompt. Only the update button gets a listener here, and nothing in this
     * method dismisses the dialog, so it stays up until the listener closes it.
     */
    public static DialogFactory.CenterDialog showForcelUpdataDialog(Context context, final VersionModel data, final OnUpdataClick updataClick) {

        final DialogFactory.CenterDialog upDialog = new DialogFactory.CenterDialog(context);
        View view = View.inflate(upDialog.getContext(), R.layout.dialog_updata_force_layout, null);
        upDialog.setContentView(view);
        TextView tv_code = upDialog.findViewById(R.id.dialog_tv_version_code);
        TextView tv_content = upDialog.findViewById(R.id.dialog_tv_update_content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        setData(data, tv_code, tv_content);

        upDialog.findViewById(R.id.dialog_btn_updating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataClick.onUpdataClick(upDialog);
            }
        });

        upDialog.show();

        return upDialog;
    }

    /**
     * Shows the value of getAndroidVersionNew and the changelog, with each ';' turned into a line
     * break, so "Fix login;Faster maps" shows as two lines. An empty or null changelog is set as
     * it is.
     */
    private static void setData(VersionModel data, TextView tvCode, TextView tvContent) {
        tvCode.setText(data.getAndroidVersionNew());
        String changeLog = data.getChangelog();
        if (!TextUtils.isEmpty(changeLog) && changeLog.split(";").length > 0) {
            changeLog = data.getChangelog().replace(";", "\n");
        }
        tvContent.setText(changeLog);
    }


    /**
     * Bottom sheet offering two navigation apps for the route. It reuses the photo-picker layout
     * with its two rows relabelled. If the chosen app is not installed, the user gets a toast and
     * the store page for that package, where an app store can show it.
     */
    public static void showNavigationDialog(final Activity activity, final double startLatitude, final double startLongitude, final double endLatitude, final double endLongitude) {

        final DialogFactory.BottomDialog nDialog = new DialogFactory.BottomDialog(activity);
        View view = View.inflate(nDialog.getContext(), R.layout.dialog_photo_layout, null);
        TextView tvGaode = view.findViewById(R.id.dialog_tv_camera);
        TextView tvBaidu = view.findViewById(R.id.dialog_tv_photo);
        tvGaode.setText("高德地图");
        tvBaidu.setText("百度地图");

        tvGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses the sheet first, so it closes whether or not the launch below
                // succeeds.
                nDialog.dismiss();
                boolean isApk = Utils.isApkAvilible(activity, "com.autonavi.minimap");
                if (isApk) {
                    try {

                        // Only the end point is sent to this app. Of bdToGaoDe's result, index 1
                        // goes into lat and index 0 into lon.
                        double lat_Lon[] = Utils.bdToGaoDe(endLatitude, endLongitude);

                        Intent intent = new Intent();
                        Uri uri = Uri.parse("androidamap://navi?sourceApplication=公众租车&poiname=场站地址&lat=" + lat_Lon[1] + "&lon=" + lat_Lon[0] + "&dev=0");
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // Catching every Exception also covers a link that no activity handles, so
                        // the user gets a failure toast rather than a crash.
                        e.printStackTrace();
                        ToastUtil.showToast("唤起导航失败");
                    }
                } else {
                    String appurl = "market://details?id=com.autonavi.minimap";
                    ToastUtil.showToast("请先安装高德地图");

                    Uri uri = Uri.parse(appurl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app store either: the toast is all there is
                    }
                }
            }
        });

        tvBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nDialog.dismiss();
                boolean isApk = Utils.isApkAvilible(activity, "com.baidu.BaiduMap");
                if (isApk) {
                    try {
                        Intent intent = new Intent();
                        // Unlike the first row, both start and end go in unconverted, as origin
                        // and destination in latitude,longitude order with driving mode.
                        Uri uri = Uri.parse("baidumap://map/direction?" + " &origin=" + startLatitude + "," + startLongitude + "&destination=" + endLatitude + "," + endLongitude + "&mode=driving");
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showToast("唤起导航失败");
                    }

                } else {
                    ToastUtil.showToast("请先安装百度地图");
                    String appurl = "market://details?id=com.baidu.BaiduMap";
                    Uri uri = Uri.parse(appurl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app store either: the toast is all there is
                    }
                }
            }
        });

        view.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nDialog.dismiss();
            }
        });

        // The rows were looked up on the inflated view itself, so they could be wired before the
        // view became the dialog's content.
        nDialog.setContentView(view);
        nDialog.show();
    }

    public interface OnNavigationClick {
        void onNavigation1Click();

        void onNavigation2Click();
    }

    public interface OnNormalUpdataClick {
        /**
         * Receives the shown dialog so the handler can dismiss it after acting.
         */
        void onNormalUpdataClick(DialogFactory.CenterDialog upDialog);
    }

    public interface OnUpdataClick {
        void onUpdataClick(DialogFactory.CenterDialog upDialog);
    }

}
