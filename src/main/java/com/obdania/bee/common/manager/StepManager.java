/*
 * Stores step counts in the private "step_record" preferences. The daily baseline is saved
 * together with today's date string, so on a later day the read returns -1 and the baseline starts
 * over. Daily counts are stored under the prefix followed by the yyyy-MM-dd date.
 */
package com.obdania.bee.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.DateUtils;

/**
 * 计步数据保存(SharedPreferences)：今天首次记录的总步数(基准)、每天的步数、当前总步数
 */
public class StepManager {
    private static final String SP_NAME = "step_record";
    private static final String KEY_FIRST_DATE = "first_total_date";
    private static final String KEY_FIRST_TOTAL = "first_total_count";
    private static final String KEY_DAY_RECORD = "day_record_";  //+日期
    private static final String KEY_CURRENT_TOTAL = "current_total_count";
    private static StepManager mInstance;

    public static synchronized StepManager getInstance() {
        if (mInstance == null) {
            mInstance = new StepManager();
        }
        return mInstance;
    }

    private static SharedPreferences sp() {
        return BGIApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 今天首次记录的总步数，今天还没有记录返回-1
     */
    public long getTodayFirstTotalCount() {
        // A count saved on an earlier day is ignored, not deleted, until saveTodayFirstTotalCount
        // overwrites it.
        if (!DateUtils.getTodayString().equals(sp().getString(KEY_FIRST_DATE, null))) {
            return -1;
        }
        return sp().getLong(KEY_FIRST_TOTAL, -1);
    }

    public void saveTodayFirstTotalCount(long count) {
        // Date and count go in one edit so they are saved together; apply updates memory at once
        // and writes to disk in the background.
        sp().edit().putString(KEY_FIRST_DATE, DateUtils.getTodayString()).putLong(KEY_FIRST_TOTAL, count).apply();
    }

    /**
     * 保存今天的步数
     */
    public void saveDayRecord(long count) {
        sp().edit().putLong(KEY_DAY_RECORD + DateUtils.getTodayString(), count).apply();
    }

    /**
     * 保存传感器当前的总步数
     */
    public void saveCurrentStepCount(long count) {
        sp().edit().putLong(KEY_CURRENT_TOTAL, count).apply();
    }
}
