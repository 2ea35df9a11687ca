/*
 * Models an error result with an int code, a message and a DataBean holding a device name and id.
 * That pair mirrors BPDevice but is a separate type, so one cannot be passed where the other is
 * expected.
 */
package com.obdania.bee.mvp.model;

/**
 * HttpObserver 的错误结果 {result, msg, data}；data 为相关的设备信息(血压计绑定)
 */
public class BaseRespone {

    private int result;
    private String msg;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deviceName;
        private String deviceId;

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
