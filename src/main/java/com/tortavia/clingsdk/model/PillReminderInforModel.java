/*
 * Pill reminder time and ids, exposed through getters only. Nothing in the class assigns the
 * fields, so a new instance reports zeros.
 */
package com.tortavia.clingsdk.model;

/**
 * 吃药提醒（本应用不使用）。
 */
public class PillReminderInforModel {
    private int mHour;
    private int mMinute;
    private int mWeekday;
    private int mLocalId;
    private int mReminderId;

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getWeekday() {
        return mWeekday;
    }

    public int getLocalID() {
        return mLocalId;
    }

    public int getReminderID() {
        return mReminderId;
    }
}
