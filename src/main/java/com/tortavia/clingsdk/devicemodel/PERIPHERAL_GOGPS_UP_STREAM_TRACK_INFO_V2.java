/*
 * Summary of one GoGPS track: start time, total time, distance and calories.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * GoGPS 轨迹汇总。
 */
public class PERIPHERAL_GOGPS_UP_STREAM_TRACK_INFO_V2 {
    public long timestamp;
    public long totalTime;
    public float totalDistance;
    public float totalCal;
}
