/*
 * Device info record; setDevInfo copies each field from another instance, and toString logs id,
 * model, version and battery.
 */
package com.tortavia.clingsdk.devicemodel;

/**
 * 手环的设备信息：cling id、型号、固件版本、电量等。
 */
public class PERIPHERAL_DEVICE_INFO_CONTEXT {
    public String clingId;
    public String modelNumber;
    public String softwareVersion;
    public int batteryLevel;
    public int clkfaceIndex0;
    public int clkfaceIndex1;
    public int gpsBlockCnt;

    /**
     * Copies all seven fields; a field added to the class must be added here too, or it keeps its
     * old value.
     */
    public void setDevInfo(PERIPHERAL_DEVICE_INFO_CONTEXT info) {
        clingId = info.clingId;
        modelNumber = info.modelNumber;
        softwareVersion = info.softwareVersion;
        batteryLevel = info.batteryLevel;
        clkfaceIndex0 = info.clkfaceIndex0;
        clkfaceIndex1 = info.clkfaceIndex1;
        gpsBlockCnt = info.gpsBlockCnt;
    }

    @Override
    public String toString() {
        return "clingId=" + clingId + ", model=" + modelNumber + ", version=" + softwareVersion
                + ", battery=" + batteryLevel;
    }
}
