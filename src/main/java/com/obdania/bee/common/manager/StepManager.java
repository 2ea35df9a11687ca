package com.obdania.bee.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdania.bee.BGIApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天首次记录的总步数，今天还没有记录返回-1
     */
    public long getTodayFirstTotalCount() {
        if (!today().equals(sp().getString(KEY_FIRST_DATE, null))) {
            return -1;
        }
        return sp().getLong(KEY_FIRST_TOTAL, -1);
    }

    public void saveTodayFirstTotalCount(long count) {
        sp().edit().putString(KEY_FIRST_DATE, today()).putLong(KEY_FIRST_TOTAL, count).apply();
    }

    /**
     * 保存今天的步数
     */
    public void saveDayRecord(long count) {
        sp().edit().putLong(KEY_DAY_RECORD + today(), count).apply();
    }

    /**
     * 保存传感器当前的总步数
     */
    public void saveCurrentStepCount(long count) {
        sp().edit().putLong(KEY_CURRENT_TOTAL, count).apply();
    }
}
