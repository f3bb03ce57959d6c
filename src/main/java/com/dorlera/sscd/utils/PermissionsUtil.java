/*
 * Checks and requests runtime permissions against the application context in three groups: camera
 * alone, camera plus storage, and the location-plus-storage set needed at start. The check methods
 * only query the current grant state. The request methods show the system dialog from an activity
 * and tag it with one of the public request codes. The answer arrives later in that activity's
 * permission-result callback, which compares the code to learn which group was answered.
 */
package com.dorlera.sscd.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorlera.sscd.CdApplication;

/**
 * 运行时权限。请求码：必要权限 1001，相机 1002，相机+存储 1003
 */
public class PermissionsUtil {
    /**
     * These codes are public so the activity's result handler can match them; they must stay
     * distinct from each other and from any other request codes that activity uses.
     */
    public static final int CODE_NECESSARY = 1001;
    public static final int CODE_CAMERA = 1002;
    public static final int CODE_CAMERA_STORAGE = 1003;

    /**
     * 启动时要的权限：定位和存储
     */
    private static final String[] NECESSARY = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stops at the first permission that is not granted. Called with no arguments, the loop never
     * runs and it returns true.
     */
    private static boolean check(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(CdApplication.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkCameraState() {
        return check(Manifest.permission.CAMERA);
    }

    /**
     * 外部存储写权限
     */
    public static boolean checkExternalStorage() {
        return check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkStorageAndCamera() {
        return check(CAMERA_STORAGE);
    }

    public static boolean checkNecessaryPermissions() {
        return check(NECESSARY);
    }

    /**
     * Returns at once; the request is asynchronous, and the grant result reaches the activity
     * tagged with CODE_CAMERA.
     */
    public static void requestCameraPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CODE_CAMERA);
    }

    public static void requestCameraAndExPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA_STORAGE, CODE_CAMERA_STORAGE);
    }

    /**
     * Asks for location and storage together, so one dialog sequence covers everything
     * checkNecessaryPermissions tests.
     */
    public static void requestNecessaryPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, NECESSARY, CODE_NECESSARY);
    }
}
