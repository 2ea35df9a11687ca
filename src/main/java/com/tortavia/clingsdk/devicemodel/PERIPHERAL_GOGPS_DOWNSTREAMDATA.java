/*
 * Single-field holder for GoGPS downstream data.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * GoGPS 下行数据（本应用未使用，仅传递）。
 */
public class PERIPHERAL_GOGPS_DOWNSTREAMDATA {
    public int checksumsize;
}
