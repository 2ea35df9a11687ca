/*
 * Single-instance GoGPS workout store that keeps nothing: both save methods ignore their
 * arguments, getUpstreamData returns null and getTrailDistance returns 0 for any database and
 * timestamp.
 */
package com.tortavia.clingsdk.database.store;

import android.database.sqlite.SQLiteDatabase;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_UPSTREAMDATA;

/**
 * GoGPS 运动记录。本应用的手环不带 GPS，不保存运动轨迹。
 */
public class WorkoutStore {
    private static final WorkoutStore sInstance = new WorkoutStore();

    public static WorkoutStore getInstance() {
        return sInstance;
    }

    /**
     * All eight arguments are accepted and dropped.
     */
    public void saveWorkout(int type, long start, long end, long duration, float distance, float calories,
                            int bodyAnswer, int bodyQuestion) {
    }

    public void saveUpstreamData(SQLiteDatabase db, PERIPHERAL_GOGPS_UPSTREAMDATA data, float distance) {
    }

    public PERIPHERAL_GOGPS_UPSTREAMDATA getUpstreamData(SQLiteDatabase db, long minTimestamp) {
        return null;
    }

    public float getTrailDistance(SQLiteDatabase db, long minTimestamp) {
        return 0;
    }
}
