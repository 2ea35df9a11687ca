/*
 * Reports whether the device has a hardware step sensor, either a cumulative step counter or a
 * per-step detector.
 */
package com.obdania.bee.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 传感器工具类
 */
public class SensorUtil {
    /**
     * Both sensor types exist from API 19, hence the TargetApi annotation; getDefaultSensor
     * returns null when a type is absent.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isSupportStepCountSensor(Context context) {
        // 获取传感器管理器的实例
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // android4.4以后可以使用计步传感器
        Sensor countSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Either sensor is enough, so a device that has only a detector still returns true.
        if (countSensor != null || detectorSensor != null) {
            return true;
        } else {
            return false;
        }
    }
}
