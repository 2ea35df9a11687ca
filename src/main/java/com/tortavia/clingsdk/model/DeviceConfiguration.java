/*
 * Band settings held in UserProfileModel.mTagDeviceCFG and stored by PreferenceStore as Gson JSON.
 * The field names are the stored keys, so renaming a field drops its saved value on the next load.
 * A new instance has every field at 0.
 */
package com.tortavia.clingsdk.model;

/**
 * app 一侧的手环设置。间隔以分钟计，开关为 0/1。
 */
public class DeviceConfiguration {
    public int hrDayInterval;
    public int hrNightInterval;
    public int tempDayInterval;
    public int tempNightInterval;
    public int bActFlipWristEn;
    public int bActHoldEn;
    public int nActHoldInterval;
    public int bActTapEn;
    public int bNavTapEn;
    public int bNavShakeWrist;
    public int bIdleAlertEn;
    public int idleAlertInterval;
    public int idleAlertHourStart;
    public int idleAlertHourEnd;
    public int nScreenOffNormal;
    public int nScreenOffHR;
    public int nSleepSensitivity;
    public int nStepSensitivity;
    public int bWeekendAlarmDisabled;
    public int nVocSampleRate;
    public int nAlcoholSensitivity;
    public int nHrBroadcast;
    public int language;
}
