/*
 * Process-wide SDK state held by one lazily created instance: the bound cling id and account,
 * device status, weather, health goals and the current day totals. Profiles are created on first
 * access. The user profile loads its band settings from PreferenceStore when an app context has
 * been registered with ConfigFlags, so the settings survive restarts. Most fields are public and
 * unsynchronized, and callers share them directly.
 */
package com.tortavia.clingsdk.score;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_ACCOUNT_BINDING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;
import com.tortavia.clingsdk.model.ClingCallSmsModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.UserProfileModel;

import java.util.ArrayList;

/**
 * SDK 的运行时状态：当前账号、手环、设备信息和当天总量。
 */
public class AppContext {
    private static AppContext sInstance;

    public String clingId;
    public boolean accountReady;
    public boolean bluetoothEnabled;
    public PERIPHERAL_ACCOUNT_BINDING_DATA cachedBinding;
    public String deviceKey;
    public int streamingPercent;
    public ArrayList<PERIPHERAL_WEATHER_DATA> weatherList;
    /**
     * 最近一次收到的设备信息，getDeviceInfoContext 返回的就是它。
     */
    public final PERIPHERAL_DEVICE_INFO_CONTEXT deviceStatus = new PERIPHERAL_DEVICE_INFO_CONTEXT();
    public final HealthGoal healthGoal = new HealthGoal();

    private final Account mAccount = new Account();
    private UserProfileModel mUserProfile;
    private UserProfileModel mPrewriteProfile;
    private final ArrayList<Long> mTimestamps = new ArrayList<>();
    private ClingCallSmsModel mPendingSms;
    private DayTotalDataModel mDayTotal = new DayTotalDataModel();

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public static synchronized AppContext getInstance() {
        if (sInstance == null) {
            sInstance = new AppContext();
        }
        return sInstance;
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Reads the member id from the user profile, creating that profile first if it does not exist
     * yet.
     */
    public int getUserId() {
        return getUserProfile().mMemberId;
    }

    /**
     * 手环设置从本地恢复，这样每次连接推送给手环的是上次写入的设置。
     */
    public synchronized UserProfileModel getUserProfile() {
        if (mUserProfile == null) {
            mUserProfile = new UserProfileModel();
            // Without an app context, PreferenceStore cannot open its preferences, so the profile
            // keeps a default DeviceConfiguration instead.
            if (ConfigFlags.getAppContext() != null) {
                mUserProfile.mTagDeviceCFG = PreferenceStore.getInstance().getDeviceConfig();
            }
        }
        return mUserProfile;
    }

    /**
     * A separate profile, created empty on first use and never loaded from storage.
     */
    public synchronized UserProfileModel getPrewriteProfile() {
        if (mPrewriteProfile == null) {
            mPrewriteProfile = new UserProfileModel();
        }
        return mPrewriteProfile;
    }

    /**
     * Returns the live list, not a copy, so changes made by one caller are seen by every other
     * caller.
     */
    public ArrayList<Long> getTimestamps() {
        return mTimestamps;
    }

    public void setPendingSms(ClingCallSmsModel sms) {
        mPendingSms = sms;
    }

    public PERIPHERAL_DEVICE_INFO_CONTEXT getDeviceInfoContext() {
        return deviceStatus;
    }

    public DayTotalDataModel getDayTotal() {
        return mDayTotal;
    }

    /**
     * 尚未被手环新数据覆盖的字段从当前总量沿用，所以与 getDayTotal 是同一份。
     */
    public DayTotalDataModel getDayTotalPending() {
        return mDayTotal;
    }

    /**
     * Replaces the instance that both getDayTotal and getDayTotalPending return.
     */
    public void setDayTotal(DayTotalDataModel dayTotal) {
        mDayTotal = dayTotal;
    }

    public static class Account {
        public String mstrClingId;
        public String mstrUserName;
    }

    /**
     * All goal fields start at 0.
     */
    public static class HealthGoal {
        public int stepsgoal;
        public int sleepgoal;
        public int caloriesgoal;
        public int restHrGoal;
    }
}
