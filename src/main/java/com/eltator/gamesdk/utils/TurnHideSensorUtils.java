/*
 * Watches the accelerometer through one shared instance. Each time the phone turns from face-up or
 * upright to face-down, it runs a caller's Runnable on the main thread. isSupportSensor caches the
 * SensorManager, and registerSensor depends on that cached value. Each registration first drops
 * the previous listener, so at most one is active. Events stop only when unRegisterSensor is
 * called.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 翻转手机隐藏悬浮球：监听加速度感应器，手机每次翻成屏幕朝下时通知一次
 */
public class TurnHideSensorUtils {

    private static final TurnHideSensorUtils INSTANCE = new TurnHideSensorUtils();

    /** z 轴加速度低于它（m/s²）即屏幕朝下 */
    private static final float FACE_DOWN_Z = -7f;

    /**
     * Taken from the application context, so the cached service holds no activity.
     */
    private SensorManager sensorManager;
    private SensorEventListener listener;

    public static TurnHideSensorUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return 设备有加速度感应器时为 true
     */
    public boolean isSupportSensor(Context context) {
        if (context == null) {
            return false;
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * 开始监听（替换之前的监听）：手机从屏幕朝上/竖起（上一次读数）翻到屏幕朝下时，在主线程执行一次 onTurn
     */
    public void registerSensor(Context context, final Runnable onTurn) {
        if (!isSupportSensor(context)) {
            return;
        }
        unRegisterSensor();
        final Handler main = new Handler(Looper.getMainLooper());
        listener = new SensorEventListener() {
            /** 上一次读数是否屏幕朝下（还没有读数时为 null） */
            private Boolean faceDown;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // values[2] is the z axis. Lying flat face-down reads about -9.8, so the -7
                // threshold still catches a tilted phone.
                boolean down = event.values[2] < FACE_DOWN_Z;
                // Fires only when a known not-down reading is followed by a down one. Readings
                // 9.8, -9.6, -9.5 post onTurn once. A phone already face-down at its first reading
                // (faceDown null) posts nothing.
                if (down && Boolean.FALSE.equals(faceDown)) {
                    // Posting moves the callback to the main thread, whichever thread delivers the
                    // sensor events.
                    main.post(onTurn);
                }
                faceDown = down;
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 停止监听感应器
     */
    public void unRegisterSensor() {
        if (sensorManager != null && listener != null) {
            sensorManager.unregisterListener(listener);
        }
        // Clearing the field makes repeated calls harmless.
        listener = null;
    }
}
