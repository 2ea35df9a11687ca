/*
 * Single-instance store whose saveLog discards every pill confirmation it is given.
 */
package com.tortavia.clingsdk.database.store;

/**
 * 吃药确认记录（本应用不使用）。
 */
public class PillReminderLogStore {
    private static final PillReminderLogStore sInstance = new PillReminderLogStore();

    public static PillReminderLogStore getInstance() {
        return sInstance;
    }

    public void saveLog(long time, int reminderId) {
    }
}
