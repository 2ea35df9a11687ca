/*
 * Reads the app's version name from the package manager, and the phone's brand and model from
 * Build.
 */
package com.obdania.bee.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备和应用版本信息
 */
public class DeviceUtil {

    /**
     * 应用的 versionName，如 "2.0.13"
     */
    public static String getVersionString(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, an empty string is returned instead of an
            // exception.
            return "";
        }
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
