/*
 * Single-instance store whose findTrail always returns null and whose saveTrackInfo ignores its
 * argument, so callers never get a stored track.
 */
package com.tortavia.clingsdk.database.store;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_UP_STREAM_TRACK_INFO_V2;

/**
 * GoGPS 轨迹汇总。本应用的手环不带 GPS，不保存。
 */
public class GpsTrailStore {
    private static final GpsTrailStore sInstance = new GpsTrailStore();

    public static GpsTrailStore getInstance() {
        return sInstance;
    }

    public PERIPHERAL_GOGPS_UP_STREAM_TRACK_INFO_V2 findTrail(long timestamp) {
        return null;
    }

    public void saveTrackInfo(PERIPHERAL_GOGPS_UP_STREAM_TRACK_INFO_V2 info) {
    }
}
