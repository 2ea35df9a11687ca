/*
 * Public-field alarm record: time, weekday and on/off flags.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 用户提醒（闹钟）。
 */
public class PERIPHERAL_USER_REMINDER_CONTEXT {
    public int hour;
    public int minute;
    public int weekday;
    public boolean isOclockAlarm;
    public boolean isEnable;
}
