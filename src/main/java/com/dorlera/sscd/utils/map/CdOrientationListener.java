/*
 * Wraps the platform orientation sensor. star registers this object for updates at UI rate, stop
 * unregisters it, and onSensorChanged passes the heading in degrees to the callback when it moves
 * by more than one degree. mSensor also serves as the running flag: a second star does not
 * register twice, and stop does nothing without a prior start. Callers should pair star with stop
 * so the sensor is released.
 */
package com.dorlera.sscd.utils.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：把手机朝向（0-360 度）告诉定位图标。没有方向传感器的设备上什么也不做。
 */
public class CdOrientationListener implements SensorEventListener {

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private float lastX;
    private OnOrientationListener mOnOrientationListener;

    public CdOrientationListener(Context context) {
        // The application context keeps this listener from holding an activity.
        mSensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    public void setmOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    /**
     * 开始监听
     */
    @SuppressWarnings("deprecation")
    public void star() {
        // Returns early when the sensor service is missing or listening has already started.
        if (mSensorManager == null || mSensor != null) {
            return;
        }
        // On a device without this sensor mSensor stays null and nothing is registered; a later
        // star simply tries again.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (mSensor != null) {
            // Unregistering by listener removes this object from every sensor it was registered
            // for.
            mSensorManager.unregisterListener(this);
            mSensor = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // values[0] is the azimuth, 0 to 360 degrees.
            float x = event.values[SensorManager.DATA_X];
            // 变化超过 1 度才通知，免得图标抖动
            if (Math.abs(x - lastX) > 1.0) {
                // lastX changes only when a change is reported, so slow drift adds up: from 0, a
                // reading of 0.6 is skipped and a reading of 1.2 is reported. lastX starts at 0,
                // so a first reading near 0 is not reported, and a move from 359 to 0 counts as a
                // 359-degree change.
                lastX = x;
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
