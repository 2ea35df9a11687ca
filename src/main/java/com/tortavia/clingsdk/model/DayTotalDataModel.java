/*
 * Daily totals for one day: activity, sleep, calorie, UV and blood-pressure figures plus a
 * timestamp. The full constructor and setDayTotalModel both fill every field from positional
 * arguments, so one instance can be refilled in place. AppContext holds the current instance and
 * returns it from getDayTotal and getDayTotalPending.
 */
package com.tortavia.clingsdk.model;

/**
 * 当天的总量（卡路里、距离、步数、睡眠等）。
 */
public class DayTotalDataModel {
    public long mlTimestamp;
    public int mnCalories;
    public int mDistanceTotal;
    public int mnHeartRateAverage;
    public int mRstepTotal;
    public int mnSleepTotal;
    public int mWstepTotal;
    public int mnStepsTotal;
    public float mfSkinTemperature;
    public int mWakeupTimes;
    public int mSleepEfficent;
    public int mCaloriesSport;
    public int mCaloriesMetablism;
    public int mSportsTimeTotal;
    public int mnActType;
    public int mnUV;
    public int mnBPlp;
    public int mnBPhp;
    public int mnUvIndex;
    public long mlBPtime;
    public int mnBPcount;

    /**
     * Leaves every field at zero; AppContext starts with such an instance before any totals
     * arrive.
     */
    public DayTotalDataModel() {
    }

    /**
     * Delegates to setDayTotalModel so both paths assign fields the same way. The argument order
     * must match exactly, because many neighbouring parameters are ints and a swap still compiles.
     */
    public DayTotalDataModel(long timestamp, int calories, int distance, int heartRate, int rstep,
                             int sleep, int wstep, int steps, float skinTemperature, int wakeupTimes,
                             int sleepEfficent, int caloriesSport, int caloriesMetablism, int sportsTime,
                             int acttype, int uv, int bplp, int bphp, int uvIndex, long bpTime, int bpCount) {
        setDayTotalModel(timestamp, calories, distance, heartRate, rstep, sleep, wstep, steps, skinTemperature,
                wakeupTimes, sleepEfficent, caloriesSport, caloriesMetablism, sportsTime, acttype, uv, bplp, bphp,
                uvIndex, bpTime, bpCount);
    }

    /**
     * Overwrites all 21 fields and skips none, so a caller refreshing only some values must pass
     * the current values for the rest. The parameters follow the order in which the fields are
     * declared.
     */
    public void setDayTotalModel(long timestamp, int calories, int distance, int heartRate, int rstep,
                                 int sleep, int wstep, int steps, float skinTemperature, int wakeupTimes,
                                 int sleepEfficent, int caloriesSport, int caloriesMetablism, int sportsTime,
                                 int acttype, int uv, int bplp, int bphp, int uvIndex, long bpTime, int bpCount) {
        mlTimestamp = timestamp;
        mnCalories = calories;
        mDistanceTotal = distance;
        mnHeartRateAverage = heartRate;
        mRstepTotal = rstep;
        mnSleepTotal = sleep;
        mWstepTotal = wstep;
        mnStepsTotal = steps;
        mfSkinTemperature = skinTemperature;
        mWakeupTimes = wakeupTimes;
        mSleepEfficent = sleepEfficent;
        mCaloriesSport = caloriesSport;
        mCaloriesMetablism = caloriesMetablism;
        mSportsTimeTotal = sportsTime;
        mnActType = acttype;
        mnUV = uv;
        mnBPlp = bplp;
        mnBPhp = bphp;
        mnUvIndex = uvIndex;
        mlBPtime = bpTime;
        mnBPcount = bpCount;
    }

    @Override
    public String toString() {
        // Logs only the timestamp, steps, calories, distance, heart rate and sleep; the other
        // fields are left out of the string.
        return "ts=" + mlTimestamp + ", steps=" + mnStepsTotal + ", calories=" + mnCalories
                + ", distance=" + mDistanceTotal + ", hr=" + mnHeartRateAverage + ", sleep=" + mnSleepTotal;
    }
}
