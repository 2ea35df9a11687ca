/*
 * Keeps Cling band data per app user in SharedPreferences and reads the latest heart rate. Each
 * key is a fixed prefix plus the current user's id from BGIApp, so each user gets separate values,
 * and every method needs a current user to build its key.
 */
package com.obdania.bee.mvp.main.sport.util;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.MinuteData;

import java.util.ArrayList;

public class ClingUtils {
    private static final String CLING_USER_ID_KEY = "CLING_USER_ID_KEY_";
    /**
     * 保存到本地的用户的手环绑定信息的key
     */
    private static final String KEY_CLING_BIND_INFO = "CLING_BIND_INFO_";
    /**
     * 保存到本地的用户上次同步数据的时间戳
     */
    private static final String KEY_LAST_SYNC_TIME_STAMP = "LAST_SYNC_TIME_STAMP_";
    private static final String KEY_LAST_HEART_RATE = "LAST_HEART_RATE_";

    /**
     * Stores the Cling SDK user id under the current app user's key; getClingUserId reads it back
     * with the same key.
     */
    public static void saveClingUserId(int userId) {
        SharedPreferencesHelper.setInt(CLING_USER_ID_KEY + BGIApp.getInstance().getUser_2().getId(), userId);
    }

    public static int getClingUserId() {
        return SharedPreferencesHelper.getInt(CLING_USER_ID_KEY + BGIApp.getInstance().getUser_2().getId());
    }

    private static String getKey(String prefix, String value) {
        return prefix + value;
    }

    private static String getClingBindInfoKey(String value) {
        return getKey(KEY_CLING_BIND_INFO, value);
    }

    public static void setClingBindInfo(ClingBindInfo clingBind) {
        // A null bind info stores null instead of JSON.
        SharedPreferencesHelper.setString(getClingBindInfoKey(BGIApp.getInstance().getUser_2().getId()), clingBind == null ? null : GsonUtil.parseToJson(clingBind));
    }

    public static ClingBindInfo getClingBindInfo() {
        String json = SharedPreferencesHelper.getString(getClingBindInfoKey(BGIApp.getInstance().getUser_2().getId()));
        // Any exception while parsing the stored JSON yields null rather than propagating.
        try {
            return GsonUtil.parseJson(json, ClingBindInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getLastSyncTimeStamp() {
        return SharedPreferencesHelper.getLong(getKey(KEY_LAST_SYNC_TIME_STAMP, BGIApp.getInstance().getUser_2().getId()));
    }

    public static void setLastSyncTimeStamp(long time) {
        SharedPreferencesHelper.setLong(getKey(KEY_LAST_SYNC_TIME_STAMP, BGIApp.getInstance().getUser_2().getId()), time);
    }

    public static int getLastHeartRate() {
        // The SDK works in seconds. This asks for minute data from the last 6 seconds and uses the
        // heart rate of the last entry; for example, at time 1000 it queries 994 to 1000.
        long endTimeStamp = System.currentTimeMillis() / 1000;
        ArrayList<MinuteData> data = ClingSdk.getMinuteData(endTimeStamp - 6, endTimeStamp);
        if (data != null && data.size() > 0) {
            return data.get(data.size() - 1).heartRate;
        }
        // With no fresh SDK data it falls back to the value saved by setLastHeartRate; the SDK
        // reading is not saved here.
        return SharedPreferencesHelper.getInt(getKey(KEY_LAST_HEART_RATE, BGIApp.getInstance().getUser_2().getId()));
    }

    public static String getLastHeartRateString() {
        int heartRate = getLastHeartRate();
        // 0 is treated as no reading and is shown as "--".
        String string = heartRate == 0 ? "--" : String.valueOf(heartRate);
        return string;
    }

    public static void setLastHeartRate(int last_heart_rate) {
        SharedPreferencesHelper.setInt(getKey(KEY_LAST_HEART_RATE, BGIApp.getInstance().getUser_2().getId()), last_heart_rate);
    }
}
