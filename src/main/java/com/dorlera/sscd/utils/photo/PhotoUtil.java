/*
 * Supplies image file paths for the camera and gallery flows and shrinks photos before use.
 * getPhotoFilePath names a new timestamped JPEG in FileUtil.DIR_IMG. getPhotoPathFromContentUri
 * turns a gallery Uri into a readable file, copying the content into a new file there when the
 * media path cannot be read. compressPic then writes a smaller JPEG copy. Failures return "", null
 * or the original path rather than throwing.
 */
package com.dorlera.sscd.utils.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorlera.sscd.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相片文件：拍照的存放路径、图库 Uri 转路径、压缩
 */
public class PhotoUtil {
    /**
     * 压缩后的最长边(px)和 jpeg 质量
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 拍照存放的新文件路径，存储不可用时返回""
     */
    public static String getPhotoFilePath() {
        // When the image directory cannot be created, callers get "" instead of a path inside a
        // missing directory.
        if (!FileUtil.creatDirFile()) {
            return "";
        }
        return FileUtil.DIR_IMG + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 图库返回的 Uri 转文件路径。取不到路径时把内容复制到图片目录
     */
    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column. If the column is missing,
            // getColumnIndexOrThrow throws, the exception is caught, and the method falls through
            // to copying.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The queried path is used only if the file exists and can be read.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        // 新系统上 DATA 列不可读，复制一份
        String copyPath = getPhotoFilePath();
        // No copy target means the content cannot be saved, so null is returned.
        if (TextUtils.isEmpty(copyPath)) {
            return null;
        }
        try {
            // Streams the content through an 8 KB buffer into the new file. Any exception, or a
            // null stream, returns null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copyPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return copyPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片到图片目录下的新文件，返回新路径；压缩失败返回原路径。
     * code 写进文件名：1001 拍照，1002 图库
     */
    public static String compressPic(String path, int code) {
        // An empty or null path is returned as is.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels, just to pick the
        // sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the power-of-two sample size until the longest side fits in MAX_SIDE. A
        // 4000×3000 photo goes 4000, 2000, then 1000, so sampleSize 4 gives about 1000×750. A file
        // that is not an image reports size -1, so the loop is skipped and the decode below
        // returns null.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Uses the image directory when possible and otherwise writes next to the source file.
        File dir = FileUtil.creatDirFile() ? new File(FileUtil.DIR_IMG) : new File(path).getParentFile();
        // code appears only in the file name, for example compress_1001_<millis>.jpg.
        File outFile = new File(dir, "compress_" + code + "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            out.close();
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // recycle runs after compress on every path and frees the pixel memory.
            bitmap.recycle();
        }
    }
}
