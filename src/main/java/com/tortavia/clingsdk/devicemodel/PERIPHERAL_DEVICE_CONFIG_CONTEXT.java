/*
 * Public-field settings record written to the band; with no checks here, every value goes out
 * exactly as the caller set it.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 写入手环的设备设置（间隔单位为毫秒）。
 */
public class PERIPHERAL_DEVICE_CONFIG_CONTEXT {
    /**
     * Milliseconds, so a five-minute interval is 300000.
     */
    public int PPGDayIntervalMilliSec;
    public int PPGNightIntervalMilliSec;
    public int SkinTempDayIntervalMilliSec;
    public int SkinTempNightIntervalMilliSec;
    public boolean bUIScreenActivateWristFlip;
    public boolean bUIScreenActivatePressHold1s;
    public boolean bUIScreenActivatePressHold3s;
    public boolean bUIScreenTapping;
    public boolean bUINavigationTapping;
    public boolean bUINavigationWristShaking;
    public int idleAlertTimeInMinutes;
    public int idleAlertTimeStart;
    public int idleAlertTimeEnd;
    public int screenOnTimeGeneral;
    public int screenOnTimeHeartRate;
    public int sleepSensitivity;
    public int stepSensitivity;
    public boolean bReminderOffWeekends;
    public int vocSampleRate;
    public int alcoholSensitivity;
    public String cityname;
    /**
     * Set separately from cityname; nothing in this class ties the two together.
     */
    public int cityname_len;
    public int hrbroadcast;
}
