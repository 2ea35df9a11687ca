/*
 * Static switches and device-type capabilities. The type-dependent checks (notification content,
 * user profile and caller info) follow isBand, which compares the type set by setDeviceType with
 * 17; the other capability checks are fixed to false. The class also holds the application context
 * used by the preference stores, plus helpers for comparing versions, reading values from parsed
 * JSON maps and measuring map distance.
 */
package com.tortavia.clingsdk.score;

import android.content.Context;

import com.tortavia.clingsdk.model.ClingStrideModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 的开关与设备类型能力。本应用只用手环（类型 17）。
 */
public class ConfigFlags {
    public static final int DEVICE_TYPE_BAND = 17;

    /**
     * app 通过 ClingSdk 传入自己的用户 id。
     */
    public static boolean useSdkUserId = true;
    /**
     * 绑定/解绑由 app 在自己的服务器完成，SDK 不再向云端登记。
     */
    public static boolean skipServerBinding = true;
    public static boolean offlineMode = false;

    /**
     * Null until setAppContext runs. PreferenceStore, BindingStore and AccountDeviceStore all open
     * their files through it.
     */
    private static Context sAppContext;
    private static int sDeviceType = DEVICE_TYPE_BAND;
    private static String sClingId;
    private static int sBindState;
    private static long sDayTotalUploadTime;

    public static void setAppContext(Context context) {
        // Keeps the application context rather than the one passed in, so a static field does not
        // keep an Activity alive.
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setDeviceType(int type) {
        sDeviceType = type;
    }

    public static boolean isBand() {
        // The default type is the band, so this is true until setDeviceType passes another value.
        return sDeviceType == DEVICE_TYPE_BAND;
    }

    public static boolean isGoGps() {
        return false;
    }

    public static boolean isTrinket() {
        return false;
    }

    public static boolean isPendant() {
        return false;
    }

    public static boolean isPartnerDevice() {
        return false;
    }

    public static boolean supportsNotificationContent() {
        return isBand();
    }

    public static boolean supportsUserProfile() {
        return isBand();
    }

    public static boolean supportsCallerInfo() {
        return isBand();
    }

    public static boolean supportsNewReminder() {
        return false;
    }

    public static boolean supportsDisconnectAlarm() {
        return false;
    }

    public static boolean needsLowLatency() {
        return false;
    }

    public static boolean needsFormatDisk() {
        return false;
    }

    public static boolean needsForceUpgradeCheck() {
        return false;
    }

    public static boolean hasNoSkinTemperature() {
        return false;
    }

    public static boolean hasCoarseDistance() {
        return false;
    }

    /**
     * 手环广播名的前缀，广播名为 "前缀 clingId"。
     */
    public static String getProductPrefix() {
        return "BAND";
    }

    /**
     * "A1B2" gives "BAND A1B2"; a null id gives null instead of "BAND null".
     */
    public static String getLostDeviceName(String clingId) {
        return clingId == null ? null : getProductPrefix() + " " + clingId;
    }

    public static void setClingId(String clingId) {
        sClingId = clingId;
    }

    public static void setBindState(int state) {
        sBindState = state;
    }

    /**
     * 按点分段逐段比较数字版本号，"1.310" 大于 "1.301"。
     */
    public static int compareVersion(String v1, String v2) {
        // Missing segments count as 0, so "1.2" equals "1.2.0". The first differing segment
        // decides: "2.9" against "2.10" compares 9 with 10 and returns -1. The result is always
        // -1, 0 or 1.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseInt(a[i]) : 0;
            int y = i < b.length ? parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Surrounding spaces are trimmed, and a non-numeric segment such as "3b" counts as 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 找手机响铃；本应用没有铃声资源，只记日志。
     */
    public static void startRingTimer(int ms) {
        Log2.info("ConfigFlags", "ring for find phone, %d ms", ms);
    }

    public static void refreshSportsData() {
    }

    public static void markDayTotalUpload(long dayStart) {
        sDayTotalUploadTime = dayStart;
    }

    public static void logEvent(int type, String msg) {
        Log2.info("ConfigFlags", "event %d: %s", type, msg);
    }

    /**
     * 自动步幅需要配速跑数据，手环没有给出时为 null。
     */
    public static ClingStrideModel getStrideModel() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapValue(HashMap<String, Object> map, String key) {
        // Returns null when the key is missing or holds a value that is not a map, such as a
        // string.
        Object value = map.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    public static Integer getIntegerValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        // Returns 0, never null, for a missing map, a missing key or a non-number. A Gson Double
        // such as 3.9 is truncated to 3.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static ArrayList getArrayValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        // Only an ArrayList matches, which is what Gson produces for JSON arrays; any other list
        // type gives null.
        return value instanceof ArrayList ? (ArrayList) value : null;
    }

    /**
     * 两个经纬度之间的球面距离（米）。
     */
    public static float calcDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula: a is the squared half-chord between the two points, and atan2 turns
        // it into the central angle in radians.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Multiplies by a mean earth radius of 6371000 m, so one degree of latitude comes to about
        // 111195 m.
        return (float) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
