/*
 * Installs an update APK that is already on disk. The intent supplies a VersionModel under
 * "download" and a file name under "curData". On Android O and later, setInstallPermission checks
 * whether this app may request installs. If it may not, a dialog leads to the system setting with
 * request code 1004. onActivityResult either installs or runs the check again. installApk clears
 * the stored update flag, derives the MIME type from the update URL's extension and hands the file
 * Uri to an ACTION_VIEW intent.
 */
package com.dorlera.sscd.acticity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.webkit.MimeTypeMap;

import butterknife.ButterKnife;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.file.FileUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.io.File;

public class UpdataActivity extends AbsActivity {

    /**
     * Read only in installApk, where its update URL supplies the file extension used for the MIME
     * type.
     */
    private VersionModel data;
    /**
     * Base name of the downloaded file; installApk appends ".apk".
     */
    private String apkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata);
        ButterKnife.bind(this);

        data = (VersionModel) this.getIntent().getSerializableExtra("download");
        apkName = this.getIntent().getStringExtra("curData");
        setInstallPermission();
    }


    /**
     * Shows the prompt when the permission is missing; the install then starts from
     * onActivityResult. Otherwise it installs at once.
     */
    public void setInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                showAlert(this, "安装权限", "需要打开允许来自此来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Repeats the version test so the call meets the @RequiresApi(O)
                        // requirement of toInstallPermissionSettingIntent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            toInstallPermissionSettingIntent();
                        }
                    }
                });
                return;
            }
        }
        installApk();
    }


    /**
     * The dialog cannot be cancelled, so it closes only through the positive button and its
     * listener.
     */
    public static void showAlert(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", listener);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.app_logo);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // A "package:" Uri with this app's name opens the unknown-sources setting for this app
        // alone.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // 1004 is the request code that onActivityResult checks.
        startActivityForResult(intent, 1004);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result checks again: the dialog returns until the permission is granted.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            installApk();
        } else {
            setInstallPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void installApk() {
        // The flag is cleared first, before the permission check below.
        SPUtil.put("need_updata", false);//关闭更新标识
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // For example, a URL ending in ".apk" gives the extension "apk" and the MIME type that
        // MimeTypeMap lists for it.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(data.getAndroidUpdateUrl()));
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            // Repeats the permission check here, because onActivityResult also reaches installApk
            // directly.
            if (!hasInstallPermission) {
                ToastUtil.showToast("需要打开允许来自此来源，请去设置中开启此权限");
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces the whole flag set, so on N and later the intent carries only the
            // read-URI grant that lets the installer open the file Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The file is DIR_DOWN + apkName + ".apk". For example, apkName "2" gives DIR_DOWN +
        // "2.apk".
        Uri fileUri = FileUtil.getFileUri(new File(FileUtil.DIR_DOWN + apkName + ".apk"));
        intent.setDataAndType(fileUri, mimeString);
        // Hands the file to the system handler for its MIME type.
        startActivity(intent);
    }
}
