/*
 * Turns one SDK MinuteData record into a MinuteDataServer holding the same per-minute readings,
 * copied field by field by the static from factory, the only way to build one.
 */
package com.obdania.bee.mvp.main.sport.wearablesys;

import com.tortavia.clingsdk.model.MinuteData;

public class MinuteDataServer {
    private int activityData;
    private String activiteTime;

    private int acttype;
    private int alcohol;
    private int calories;
    private String dataversion;
    private int dcalories;
    private int distance;
    private int heartRate;
    private int isWear;
    private long minuteTimeStamp;
    private int rsteps;
    private String sedentayTime;
    private int shortUv;
    private int skinTemperature;
    private int skinTouch;
    private int sleepSecond;
    private int sleepState;
    private int voc;
    private int wsteps;

    /**
     * Private, so instances come only from from, which assigns every field.
     */
    private MinuteDataServer() {
    }

    /**
     * A null argument throws NullPointerException at the first field read; no value is validated
     * or range-checked.
     */
    public static MinuteDataServer from(MinuteData minuteData) {
        MinuteDataServer minuteDataServer = new MinuteDataServer();

        // String.valueOf stores the reading as text, so a number 120 becomes "120"; sedentayTime
        // is converted the same way.
        minuteDataServer.activiteTime = String.valueOf(minuteData.activetime);
        minuteDataServer.activityData = minuteData.activity_data;
        minuteDataServer.acttype = minuteData.acttype;
        minuteDataServer.alcohol = minuteData.alcohol;
        minuteDataServer.calories = minuteData.calories;
        minuteDataServer.dataversion = minuteData.dataversion;
        // The cast narrows to int; a floating-point source loses its fraction toward zero, so 12.9
        // becomes 12, and skinTemperature is narrowed likewise.
        minuteDataServer.dcalories = (int) minuteData.dcalories;
        minuteDataServer.distance = minuteData.distance;
        minuteDataServer.heartRate = minuteData.heartRate;
        minuteDataServer.isWear = minuteData.isWear;
        minuteDataServer.minuteTimeStamp = minuteData.minuteTimeStamp;
        minuteDataServer.rsteps = minuteData.rSteps;
        minuteDataServer.sedentayTime = String.valueOf(minuteData.sedentarytime);
        minuteDataServer.shortUv = minuteData.uv;
        minuteDataServer.skinTemperature = (int) minuteData.skinTemperature;
        minuteDataServer.skinTouch = minuteData.skin_touch;
        minuteDataServer.sleepSecond = minuteData.sleepSecond;
        minuteDataServer.sleepState = minuteData.sleepState;
        minuteDataServer.voc = minuteData.voc;
        minuteDataServer.wsteps = minuteData.wSteps;

        return minuteDataServer;
    }
}
