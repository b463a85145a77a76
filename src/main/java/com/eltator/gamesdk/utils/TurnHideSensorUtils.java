package com.eltator.gamesdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 翻转手机隐藏悬浮球所用的重力感应器
 */
public class TurnHideSensorUtils {

    private static final TurnHideSensorUtils INSTANCE = new TurnHideSensorUtils();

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
     * 停止监听感应器
     */
    public void unRegisterSensor() {
        if (sensorManager != null && listener != null) {
            sensorManager.unregisterListener(listener);
        }
        listener = null;
    }
}
