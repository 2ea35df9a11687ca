/*
 * Forwarding switches for each category, held by UserProfileModel; all start enabled.
 */
package com.tortavia.clingsdk.model;

/**
 * 哪些手机通知转发到手环（0 关，1 开）。
 */
public class DeviceNotification {
    public int incomingcall = 1;
    public int missedcall = 1;
    public int social = 1;
}
