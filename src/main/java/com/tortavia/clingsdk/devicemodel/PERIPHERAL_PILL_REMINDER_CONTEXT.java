/*
 * Public-field record of one pill reminder's time, weekday and id.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 吃药提醒。
 */
public class PERIPHERAL_PILL_REMINDER_CONTEXT {
    public int hour;
    public int minute;
    public int weekday;
    public int reminderId;
}
