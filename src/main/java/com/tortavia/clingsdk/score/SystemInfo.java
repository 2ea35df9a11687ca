/*
 * Checks the running Android API level against the minimum the wristband SDK needs.
 */
package com.tortavia.clingsdk.score;

import android.os.Build;

public class SystemInfo {

    /**
     * 手环需要 BLE，Android 4.3（API 18）起才有。
     */
    public static boolean isSupportedPlatform() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
