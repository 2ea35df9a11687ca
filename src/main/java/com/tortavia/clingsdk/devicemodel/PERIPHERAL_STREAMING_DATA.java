/*
 * One activity record uploaded by the band, covering entries minutes from epoch in seconds;
 * toString logs a short summary for debugging.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 手环上传的一条活动记录，从 epoch（秒）起覆盖 entries 分钟。
 */
public class PERIPHERAL_STREAMING_DATA {
    public long epoch;
    /**
     * Defaults to one minute; epoch 600 with entries 3 covers seconds 600 to 780.
     */
    public int entries = 1;
    public int activity;
    public int walkSteps;
    public int runSteps;
    public int distance;
    public float calories;
    public int heartRate;
    public float skinTemperature;
    public int skinTouch;
    public int sleepState;
    public int sleepSeconds;
    public int acttype;
    public int uv;
    public int bphp;
    public int bplp;
    public int alcohol;
    public int voc;
    public int activeTime;
    public int sedentaryTime;

    @Override
    public String toString() {
        // steps is walkSteps + runSteps, so 40 walking and 10 running steps print steps=50.
        return "epoch=" + epoch + ", entries=" + entries + ", steps=" + (walkSteps + runSteps)
                + ", hr=" + heartRate + ", sleep=" + sleepState;
    }
}
