/*
 * Holds the name and id of a device with getters and no setters; BaseRespone.DataBean carries the
 * same pair.
 */
package com.obdania.bee.mvp.model;

/**
 * 绑定成功的血压计
 */
public class BPDevice {

    private String deviceName;
    private String deviceId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
