/*
 * Builds two fixed folders under external storage, one for downloaded app files and one for
 * images, and creates them on demand only when the storage permission check passes and the medium
 * is mounted. getDownDirName goes through creatDirFile, so asking for the download path also
 * creates both folders. getFileUri turns a File into a Uri that another app can open.
 */
package com.dorlera.sscd.utils.file;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.utils.PermissionsUtil;

import java.io.File;

public class FileUtil {

    /**
     * Computed once when the class loads and ending in a separator, so a file name can be appended
     * directly.
     */
    public static String DIR_DOWN = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "sscd"
            + File.separator
            + "app"
            + File.separator;

    public static String DIR_IMG = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "sscd"
            + File.separator
            + "img"
            + File.separator;

    /**
     * 创建文件目录
     */
    public static boolean creatDirFile() {
        boolean flag = false;
        // Both checks must pass, or nothing is created and false is returned even if the folders
        // already exist.
        if (PermissionsUtil.checkExternalStorage() && Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(DIR_DOWN);
            if (!file.exists())
                file.mkdirs();
            file = new File(DIR_IMG);
            if (!file.exists())
                file.mkdirs();
            // The mkdirs results are not checked, so true means the two checks passed, not that
            // both folders were created.
            flag = true;
        }
        return flag;
    }


    /**
     * 更新下载地址
     */
    public static String getDownDirName() {
        String dir = "";
        if (FileUtil.creatDirFile()) {
            // Same path as DIR_DOWN but without the trailing separator; an empty string means
            // creatDirFile returned false.
            dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + "sscd"
                    + File.separator
                    + "app";
        }
        return dir;
    }


    /**
     * 兼容7.0以上的文件的修改
     */
    public static Uri getFileUri(File file) {
        Uri fileUri;
        // From Android 7.0 (API 24) on, a content Uri from FileProvider is returned instead of a
        // file Uri; getUriForFile throws if the authority string matches no provider declared for
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(CdApplication.getContext(),
                    "com.longpu.ksc.cdz.fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
