/*
 * GoGPS track header; the copy constructor and setByModel copy all five fields, and check() does
 * nothing.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * GoGPS 轨迹头：开始时间、运动类型、起点坐标（放大 1000000 倍）和块序号。
 */
public class PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 {
    public long timestamp;
    public int workoutType;
    public double latitude;
    public double longitude;
    public int blkIndex;

    /**
     * Passing null throws NullPointerException in setByModel.
     */
    public PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2(PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 h) {
        setByModel(h);
    }

    public void check() {
    }

    public void setByModel(PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 h) {
        timestamp = h.timestamp;
        workoutType = h.workoutType;
        latitude = h.latitude;
        longitude = h.longitude;
        blkIndex = h.blkIndex;
    }
}
