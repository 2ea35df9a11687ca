// Stand-in for Tencent XG push (com.tencent.android.tpush, not served; push cloud): keeps the settings it is given.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XGPushConfig {
    /** 设置项名 -> 值 */
    public static final Map<String, Object> SETTINGS = new HashMap<>();

    public static void enableDebug(Context context, boolean debug) { SETTINGS.put("debug", debug); }

    public static void setMiPushAppId(Context context, String id) { SETTINGS.put("miPushAppId", id); }

    public static void setMiPushAppKey(Context context, String key) { SETTINGS.put("miPushAppKey", key); }

    public static void setHuaweiDebug(boolean debug) { SETTINGS.put("huaweiDebug", debug); }

    public static void enableOtherPush(Context context, boolean enable) { SETTINGS.put("otherPush", enable); }
}
