/*
 * Day totals sent by the band when a sync ends; toString logs epoch, steps, calories and sleep
 * seconds.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 手环同步结束时给出的当天总量。
 */
public class PERIPHERAL_STREAMING_DAY_TOTAL {
    public long epoch;
    public float calories;
    public float distance;
    public int heartRate;
    public int sleepSeconds;
    public int steps;
    public int skinTemperature;
    public int acttype;
    public int uv;
    public int bplp;
    public int bphp;

    @Override
    public String toString() {
        return "epoch=" + epoch + ", steps=" + steps + ", calories=" + calories + ", sleep=" + sleepSeconds;
    }
}
