package com.tortavia.clingsdk.devicemodel;

/**
 * 天气预报（本应用不设置，只原样传给手环）。
 */
public class PERIPHERAL_WEATHER_DATA {
}
