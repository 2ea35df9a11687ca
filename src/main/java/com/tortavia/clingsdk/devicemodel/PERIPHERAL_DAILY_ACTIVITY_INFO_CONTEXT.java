/*
 * Public-field record of one day's activity totals from the band, with no logic of its own.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 手环当天的活动汇总。skinTempeature 以 0.1 度为单位。
 */
public class PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT {
    public int steps;
    public int distance;
    public int caloriesIdle;
    public int caloriesActive;
    public int heartRate;
    public int sleepLightSeconds;
    public int sleepSoundSeconds;
    public int sleepRemSeconds;
    /**
     * In tenths of a degree, so 365 means 36.5.
     */
    public int skinTempeature;
    public int acttype;
    public int uv;
    public int bplp;
    public int bphp;
}
