/*
 * Ends the ringing call on behalf of the band through TelecomManager, and logs a warning instead
 * of throwing when the permission is missing.
 */
package com.tortavia.clingsdk.score.helper;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import com.tortavia.clingsdk.score.Log2;

public class ClingAppHelper {

    /**
     * 手环上拒接来电：挂断当前来电（需要 ANSWER_PHONE_CALLS 权限，没有时只记日志）。
     */
    public static void rejectCall(Context context) {
        // TelecomManager.endCall exists only from API 28, so older versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            tm.endCall();
        } catch (SecurityException e) {
            Log2.warn("ClingAppHelper", "reject call: %s", e.getMessage());
        }
    }
}
