/*
 * Plain holder for a band's binding data; toString prints the device id and version but not the
 * token.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 手环发起绑定时交给 app 的绑定信息（设备 id、令牌、固件版本）。
 */
public class PERIPHERAL_ACCOUNT_BINDING_DATA {
    public String deviceID;
    public String token;
    public String version;

    @Override
    public String toString() {
        return "deviceID=" + deviceID + ", version=" + version;
    }
}
