/*
 * GoGPS upstream body with one timestamp and exactly two sample slots; check() replaces any null
 * slot with a new empty entry.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * GoGPS 上行数据体：一个时间戳加两个采样点（secIndex 为 0xffff 表示空位）。
 */
public class PERIPHERAL_GOGPS_UP_STREAM_BODY_V2 {
    public long timestamp;
    public GpsEntry[] gpsdata = {new GpsEntry(), new GpsEntry()};

    public void check() {
        for (int i = 0; i < gpsdata.length; i++) {
            if (gpsdata[i] == null) {
                gpsdata[i] = new GpsEntry();
            }
        }
    }

    public static class GpsEntry {
        /**
         * A new entry starts with the empty-slot marker, so a slot check() fills counts as unused
         * rather than as a zeroed sample.
         */
        public int secIndex = 0xffff;
        public int latDelta;
        public int lonDelta;
        public int heartrate;
    }
}
