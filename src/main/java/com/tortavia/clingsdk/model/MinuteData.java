/*
 * One minute of activity data, built by copying a PERIPHERAL_STREAMING_DATA record field by field
 * and formatted for logs by toTableString.
 */
package com.tortavia.clingsdk.model;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;

import java.util.Locale;

/**
 * 一分钟的活动数据，minuteTimeStamp 为秒。由 SDK 数据库保存。
 */
public class MinuteData {
    public long minuteTimeStamp;
    public int activity_data;
    public int wSteps;
    public int rSteps;
    public int distance;
    public int calories;
    public float dcalories;
    public int heartRate;
    public float skinTemperature;
    public int skin_touch;
    public int isWear;
    public int sleepState;
    public int sleepSecond;
    public int acttype;
    public int activetime;
    public int sedentarytime;
    public int uv;
    public int alcohol;
    public int voc;
    public String dataversion;

    /**
     * The no-argument form leaves every field at zero or null, for callers that fill the fields
     * themselves.
     */
    public MinuteData() {
    }

    /**
     * Copies each field except dataversion, which stays null.
     */
    public MinuteData(PERIPHERAL_STREAMING_DATA data) {
        minuteTimeStamp = data.epoch;
        activity_data = data.activity;
        wSteps = data.walkSteps;
        rSteps = data.runSteps;
        distance = data.distance;
        // calories 为整数千卡，dcalories 保留小数
        calories = Math.round(data.calories);
        dcalories = data.calories;
        heartRate = data.heartRate;
        skinTemperature = data.skinTemperature;
        skin_touch = data.skinTouch;
        // Wear state is derived, not read: any nonzero skin-touch value counts as worn (1), and
        // zero counts as not worn.
        isWear = data.skinTouch != 0 ? 1 : 0;
        sleepState = data.sleepState;
        sleepSecond = data.sleepSeconds;
        acttype = data.acttype;
        activetime = data.activeTime;
        sedentarytime = data.sedentaryTime;
        uv = data.uv;
        alcohol = data.alcohol;
        voc = data.voc;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public String toTableString() {
        // Locale.US keeps the decimal point a dot whatever the device locale is. Calories print
        // with two decimals, so 2.6 prints as "2.60".
        return String.format(Locale.US, "ts=%d, act=%d, walk=%d, run=%d, hr=%d, cal=%.2f, sleep=%d",
                minuteTimeStamp, activity_data, wSteps, rSteps, heartRate, dcalories, sleepState);
    }

    @Override
    public String toString() {
        return toTableString();
    }
}
