/*
 * Pill confirmation batch: a count in nSize plus the array of entries.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 手环上确认过的吃药提醒。
 */
public class PERIPHERAL_STREAMING_PILL_DATA {
    public int nSize;
    public PERIPHERAL_STREAMING_PILL_ENTRY_DATA[] pillData;
}
