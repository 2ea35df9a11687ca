/*
 * Single-instance reminder source that never has data: getReminder returns null for any id, and
 * getAllReminders returns a new empty list on every call.
 */
package com.tortavia.clingsdk.database.store;

import com.tortavia.clingsdk.model.PillReminderInforModel;

import java.util.ArrayList;

/**
 * 吃药提醒。本应用不设置吃药提醒，列表为空。
 */
public class PillReminderStore {
    private static final PillReminderStore sInstance = new PillReminderStore();

    public static PillReminderStore getInstance() {
        return sInstance;
    }

    public PillReminderInforModel getReminder(int reminderId) {
        return null;
    }

    public ArrayList<PillReminderInforModel> getAllReminders() {
        return new ArrayList<>();
    }
}
