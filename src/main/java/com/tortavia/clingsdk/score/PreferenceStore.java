/*
 * Singleton over the "cling_sdk_prefs" file, opened through ConfigFlags.getAppContext, so
 * setAppContext must come first. Setters write with apply. Getters return defaults when a key is
 * missing: 0 for times and null for strings. Band settings are stored as one Gson JSON string and
 * rebuilt into a DeviceConfiguration when AppContext creates the user profile.
 */
package com.tortavia.clingsdk.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortavia.clingsdk.model.DeviceConfiguration;

/**
 * SDK 的本地设置（SharedPreferences）：登记的手环、MAC、同步标记与手环设置。
 */
public class PreferenceStore {
    private static final String NAME = "cling_sdk_prefs";
    private static final String KEY_DEVICE_ID = "registered_device_id";
    /**
     * Prefix keys are completed with a key supplied by the caller, so "mac_" plus the key passed
     * to saveDeviceMac gives one MAC entry per key.
     */
    private static final String KEY_MAC = "mac_";
    private static final String KEY_FORMATTED = "disk_formatted_";
    private static final String KEY_DEVICE_CFG = "device_cfg";
    private static PreferenceStore sInstance;

    private final SharedPreferences mPrefs;

    private PreferenceStore(Context context) {
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceStore(ConfigFlags.getAppContext());
        }
        return sInstance;
    }

    public void setFirstMinute(long ts) {
        mPrefs.edit().putLong("first_minute", ts).apply();
    }

    public void setLastMinute(long ts) {
        mPrefs.edit().putLong("last_minute", ts).apply();
    }

    public void setSyncTimestamp(long ts) {
        mPrefs.edit().putLong("sync_timestamp", ts).apply();
    }

    public void setProgressTime(long time) {
        mPrefs.edit().putLong("progress_time", time).apply();
    }

    public long getSleepThreshold() {
        // Returns 0 when no value was ever stored.
        return mPrefs.getLong("sleep_threshold", 0);
    }

    public long getLastAlmanacTime() {
        return mPrefs.getLong("almanac_time", 0);
    }

    /**
     * 没有登记时保存的是字符串 "null"（见 ClingCommunicatorService.setRegisteredDeviceID）。
     */
    public boolean hasStoredDevice() {
        String id = getStoredDeviceId();
        // Null, empty and the text "null" in any letter case all count as no device.
        return !TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id);
    }

    public String getStoredDeviceId() {
        return mPrefs.getString(KEY_DEVICE_ID, null);
    }

    public void setRegisteredDeviceId(String deviceId) {
        mPrefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public String getMacAddress(String key) {
        return mPrefs.getString(KEY_MAC + key, null);
    }

    public void saveDeviceMac(String key, String mac) {
        mPrefs.edit().putString(KEY_MAC + key, mac).apply();
    }

    public void markDiskFormatted(String key) {
        // Only ever set to true here; isDiskFormatted returns false for keys that were never
        // marked.
        mPrefs.edit().putBoolean(KEY_FORMATTED + key, true).apply();
    }

    public boolean isDiskFormatted(String key) {
        return mPrefs.getBoolean(KEY_FORMATTED + key, false);
    }

    /**
     * 定位未接入，位置与城市为空。
     */
    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public String getLocationAddress() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    public DeviceConfiguration getDeviceConfig() {
        String json = mPrefs.getString(KEY_DEVICE_CFG, null);
        // A missing entry gives a new all-zero DeviceConfiguration, and fields absent from the
        // stored JSON stay 0.
        return json == null ? new DeviceConfiguration() : new Gson().fromJson(json, DeviceConfiguration.class);
    }

    public void saveDeviceConfig(DeviceConfiguration cfg) {
        // Stores the whole object, so every saved field is overwritten with the values passed.
        mPrefs.edit().putString(KEY_DEVICE_CFG, new Gson().toJson(cfg)).apply();
    }
}
