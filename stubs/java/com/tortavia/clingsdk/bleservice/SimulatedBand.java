/*
 * Stand-in for the band itself: one simulated wristband in radio range. It holds what a real band
 * holds (identity, battery, firmware, binding, the settings written to it, and its minute records)
 * and is driven by ClingBleControl. Tests and the start command set it up through the public
 * fields and the static hooks (addMinuteData / addMinutes, get, reset).
 */
package com.tortavia.clingsdk.bleservice;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_CONFIG_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_PROFILE;
import com.tortavia.clingsdk.score.ConfigFlags;

import java.util.ArrayList;

public class SimulatedBand {
    /** 绑定状态：5 未授权，4 授权中，3 已授权（与 ClingCommunicatorService.performRegisteration 一致） */
    public static final int NOT_AUTHORIZED = 5;
    public static final int AUTHORIZED = 3;

    private static SimulatedBand sBand = new SimulatedBand();

    // 广播与设备信息
    public String clingId = "3A7F21C9";
    /** 广播名为 "产品前缀 clingId"，SDK 按它找回登记过的手环 */
    public String name = ConfigFlags.getProductPrefix() + " " + clingId;
    public String mac = "C4:7F:51:3A:7F:21";
    public int rssi = -60;
    public boolean inRange = true;
    public String modelNumber = "CB17";
    public String softwareVersion = "1.301";
    public int batteryLevel = 86;
    /** 可放固件的空间（字节），更大的固件回 3（空间不足） */
    public int firmwareSpace = 512 * 1024;

    // 绑定
    public int bindingState = NOT_AUTHORIZED;
    public int boundUserId = -1;
    String token;

    // 手机写入的设置
    public PERIPHERAL_DEVICE_CONFIG_CONTEXT config;
    public int language = -1;
    public PERIPHERAL_USER_PROFILE userProfile;
    public int gmtOffset;
    public int dstOffset;
    public boolean streamingMode;

    /** 手环记录的全部分钟；unsent 是还没同步给手机的 */
    public final ArrayList<PERIPHERAL_STREAMING_DATA> records = new ArrayList<>();
    final ArrayList<PERIPHERAL_STREAMING_DATA> unsent = new ArrayList<>();

    public static SimulatedBand get() {
        return sBand;
    }

    /** 换上一只出厂状态的新手环 */
    public static SimulatedBand reset() {
        sBand = new SimulatedBand();
        return sBand;
    }

    public static void addMinuteData(long epochSec, int steps, float calories, int heartRate, int sleepState) {
        addMinutes(epochSec, 1, steps, calories, heartRate, sleepState);
    }

    /**
     * 从 startSec 起记录 minutes 分钟，每分钟相同：步数、千卡、心率（0 为未佩戴）、睡眠状态（0 清醒，
     * 2 浅睡，3 深睡，4 REM）。每分钟 130 步以上记为跑步。
     */
    public static void addMinutes(long startSec, int minutes, int stepsPerMin, float caloriesPerMin,
                                  int heartRate, int sleepState) {
        SimulatedBand b = sBand;
        for (int i = 0; i < minutes; i++) {
            PERIPHERAL_STREAMING_DATA d = new PERIPHERAL_STREAMING_DATA();
            d.epoch = startSec / 60 * 60 + i * 60L;
            if (stepsPerMin >= 130) {
                d.runSteps = stepsPerMin;
            } else {
                d.walkSteps = stepsPerMin;
            }
            d.distance = Math.round(stepsPerMin * 0.7f);
            d.calories = caloriesPerMin;
            d.heartRate = heartRate;
            d.skinTouch = heartRate > 0 ? 1 : 0;
            d.skinTemperature = heartRate > 0 ? 36.0f : 0;
            d.sleepState = sleepState;
            // 活动量：深睡 0，浅睡 1，REM 2，清醒静止 5，走动时随步数增加
            d.activity = sleepState == 3 ? 0 : sleepState == 2 ? 1 : sleepState == 4 ? 2
                    : stepsPerMin > 0 ? stepsPerMin + 10 : 5;
            d.activeTime = stepsPerMin > 0 ? 60 : 0;
            d.sedentaryTime = stepsPerMin == 0 && sleepState < 2 && heartRate > 0 ? 60 : 0;
            b.records.add(d);
            b.unsent.add(d);
        }
    }

    /**
     * 发给手机的是副本：手机端会改动收到的记录（epoch 逐分钟后移等）。
     */
    PERIPHERAL_STREAMING_DATA copyOf(PERIPHERAL_STREAMING_DATA d) {
        PERIPHERAL_STREAMING_DATA c = new PERIPHERAL_STREAMING_DATA();
        c.epoch = d.epoch;
        c.activity = d.activity;
        c.walkSteps = d.walkSteps;
        c.runSteps = d.runSteps;
        c.distance = d.distance;
        c.calories = d.calories;
        c.heartRate = d.heartRate;
        c.skinTouch = d.skinTouch;
        c.skinTemperature = d.skinTemperature;
        c.sleepState = d.sleepState;
        c.activeTime = d.activeTime;
        c.sedentaryTime = d.sedentaryTime;
        return c;
    }

    /**
     * 固件镜像第一行是版本号（如 "1.310\n"），升级成功后手环报这个版本。
     */
    static String versionOf(byte[] image, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < 16 && image[i] != '\n'; i++) {
            char c = (char) image[i];
            if ((c < '0' || c > '9') && c != '.') {
                return null;
            }
            sb.append(c);
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
