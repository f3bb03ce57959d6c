/*
 * Downloads a new APK in the background, shows its progress in a notification, and then hands the
 * file to the system package installer. onHandleIntent reads the VersionModel from the Intent,
 * names the file, posts a 0% notification and calls download. The DownloadManager reports progress
 * to the listener and delivers the finished file to the observer, whose onNext calls installApk.
 * apkName, data and the notification objects are set per request in onHandleIntent and then shared
 * by the listener, the observer and installApk, so none of those may run before onHandleIntent has
 * set them.
 */
package com.dorlera.sscd.components.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.webkit.MimeTypeMap;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.main.UpdataActivity;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.network.DownloadManager;
import com.dorlera.sscd.network.ListenerInterface;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.TimeUtil;
import com.dorlera.sscd.utils.file.FileUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.ProgressUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DefaultObserver;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载安装apk的service
 */

public class DownLoadService extends IntentService {
    /**
     * 当前时间戳，用作下载的apk文件名
     */
    private String apkName = "1010110";
    /**
     * One notification id is used for the whole download, so each notify replaces the previous
     * progress entry and cancel removes it.
     */
    private final int DOWNLOAD_ID = 100;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private int eventCode;
    private VersionModel data;

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Overwrites the default for each request. The same name builds the download target, the
        // install path and the curData extra, so all three point to one file.
        apkName = String.valueOf(TimeUtil.getCurrentLong());
        // Callers must put a VersionModel under the "download" key; without it, data is null and
        // the next line throws.
        data = (VersionModel) intent.getSerializableExtra("download");
        LogUtil.e("开始下载" + data.getAndroidUpdateUrl());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Ongoing, so the user cannot swipe it away during the download. The bar starts at 0 of
        // 100 and is updated in place under DOWNLOAD_ID.
        notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(this)
                .setShowWhen(false)
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo))
                .setTicker("闪电充正在更新...")
                .setContentTitle("闪电充")
                .setContentText("正在下载 闪电充  " + 0 + "%")
                .setOngoing(true).setAutoCancel(true)
                .setProgress(100, 0, false);
        notificationManager.notify(DOWNLOAD_ID, notificationBuilder.build());
        download();
    }

    private void download() {
        // 构造下载进度监听
        ListenerInterface.DownloadProgressListener listener = new ListenerInterface.DownloadProgressListener() {
            // 下载进度
            @Override
            public void onDownloadProgress(long curLength, long totalLength, boolean done) {
                // Multiplying before dividing keeps precision in long arithmetic: 2,400,000 of
                // 10,000,000 bytes gives 240,000,000 / 10,000,000 = 24, whereas dividing first
                // would truncate to 0. totalLength must be positive, because a zero total makes
                // the division throw.
                int progress = (int) ((100 * curLength) / totalLength);
                // Only every fourth percent rebuilds the notification, which limits update
                // traffic: 24 passes and 25 is skipped. 100 passes because it is a multiple of 4.
                if (progress <= 100 && progress % 4 == 0) {
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentText("正在下载 闪电充  " + progress + "%");
                    notificationManager.notify(DOWNLOAD_ID, notificationBuilder.build());
                }
                // At 100 the notification that was just shown at 100% is removed, so a finished
                // download leaves none behind.
                if (progress == 100) {
                    notificationManager.cancel(DOWNLOAD_ID);
                }
                // Only forced updates broadcast progress, and they do so on every callback, not
                // just on the multiples of 4 used for the notification.
                if (data.getForce() == 1) {
                    EventBus.getDefault().post(new EventFactory.UpdataEvent<>(EventCode.DOWNLOAD_PROGRESS, progress));
                }
            }
        };

        DownloadManager downloadManager = DownloadManager.getInstance();
        // Saves to FileUtil.DIR_DOWN plus apkName plus ".apk", which is the exact path installApk
        // builds later. The listener must be set before download is called.
        downloadManager.setDownloadListener(listener).download(data.getAndroidUpdateUrl(), FileUtil.DIR_DOWN, apkName + ".apk",
                new DefaultObserver() {
                    @Override
                    public void onNext(@NonNull Object file) {
                        // Delivery of the file is the only trigger for installation; errors and
                        // completion only clean up.
                        installApk();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, the progress dialog and the notification are cleared and no
                        // install is attempted.
                        ProgressUtil.dismissProgress();
                        notificationManager.cancel(DOWNLOAD_ID);
                    }

                    @Override
                    public void onComplete() {
                        ProgressUtil.dismissProgress();
                        notificationManager.cancel(DOWNLOAD_ID);
                    }
                });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears the notification when the app's task is removed, so a stale progress entry does
        // not remain.
        notificationManager.cancel(DOWNLOAD_ID);
    }

    private void installApk() {
        // 下载完成，清除需要更新的标记
        SPUtil.put("need_updata", false);
        //获取MimeTypeMap单例对象
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the extension in the download URL, not from the saved file. A
        // URL without a recognizable extension yields a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(data.getAndroidUpdateUrl());
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(extension);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // From Android O the app needs permission to install unknown apps. Without it,
        // UpdataActivity receives the version data and apkName (as curData), and this method
        // returns without launching the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                Intent intent2 = new Intent(DownLoadService.this, UpdataActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("download", data);
                intent2.putExtra("curData", apkName);
                startActivity(intent2);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the installer needs this grant to read the URI returned by
            // FileUtil.getFileUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Rebuilt from DIR_DOWN and apkName so that it matches the file written by download.
        Uri uri = FileUtil.getFileUri(new File(FileUtil.DIR_DOWN + apkName + ".apk"));
        intent.setDataAndType(uri, mimeString);
        startActivity(intent);
    }
}
