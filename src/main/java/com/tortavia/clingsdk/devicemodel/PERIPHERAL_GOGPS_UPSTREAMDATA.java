/*
 * Public-field record of one GoGPS upstream track point: time, position, heart rate, distance,
 * speed and calories.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * GoGPS 上行的一个轨迹点。
 */
public class PERIPHERAL_GOGPS_UPSTREAMDATA {
    public long timestamp;
    public int secondindex;
    public short heartrate;
    public double latitude;
    public double longitude;
    public int distance_km;
    public float deltadis;
    public float speed;
    public float kcal;
}
