package com.tortavia.clingsdk.model;

/**
 * 来电/短信通知：mnType 1 来电，2 未接，4 短信。
 */
public class ClingCallSmsModel {
    public int mnType;
    public String mstrNameOrPhoneNo;
    public String mstrText;
}
