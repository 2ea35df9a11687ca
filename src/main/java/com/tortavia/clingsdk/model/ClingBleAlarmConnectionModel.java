package com.tortavia.clingsdk.model;

/**
 * 断连提醒的一条连接记录（本应用未开启断连提醒）。
 */
public class ClingBleAlarmConnectionModel {
}
