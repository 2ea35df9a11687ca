/*
 * Report of a lost device found at a place; NetworkRequests.sendFoundDevice sends these fields as
 * request parameters.
 */
package com.tortavia.clingsdk.model;

/**
 * 找到的丢失设备的报告。
 */
public class ClingFoundDeviceModel {
    public long mlLostId;
    public double mdLng;
    public double mdLat;
    public String mstrAddress;
    public int mnUserId;
}
