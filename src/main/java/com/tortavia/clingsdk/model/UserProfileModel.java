/*
 * User profile kept by AppContext: account id, health data, band settings and notification
 * switches. Each nested object is created together with the profile, except mTagAppConfiguration,
 * which starts null.
 */
package com.tortavia.clingsdk.model;

import android.text.TextUtils;

import com.tortavia.clingsdk.score.AppContext;

/**
 * SDK 保存的用户资料：账号 id、健康信息、手环设置与通知开关。
 */
public class UserProfileModel {
    public int mMemberId;
    public int mGender;
    public int mnAge;
    public int mnRunLength;
    public int mnStepRateForRunLength;
    public long mlHealthIndexBits;
    public HealthInfo mHealthInfo = new HealthInfo();
    public DeviceNotification mTagDevicePush = new DeviceNotification();
    public DeviceConfiguration mTagDeviceCFG = new DeviceConfiguration();
    public AppConfiguration mTagAppConfiguration;

    /**
     * 绑定了手环时五项健康指标（运动、步数、卡路里、心率、睡眠）都有数据，否则一项也没有。
     */
    public void updateHealthBits() {
        // 0x1f sets the low five bits, one bit per index. A null or empty clingId gives 0.
        mlHealthIndexBits = TextUtils.isEmpty(AppContext.getInstance().clingId) ? 0 : 0x1f;
    }

    public static class HealthInfo {
        public int level;
    }

    public static class AppConfiguration {
        public AppCfgSync appCfgSync;
    }

    /**
     * 定时同步：nBeginTime/nEndTime 为小时，nSyncPeriod 为秒。
     */
    public static class AppCfgSync {
        public boolean bSyncIntervalEnable;
        public int nBeginTime;
        public int nEndTime;
        public int nSyncPeriod;
    }
}
