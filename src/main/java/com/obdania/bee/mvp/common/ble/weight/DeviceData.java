/*
 * Collects measurement records for upload: a data flag plus a list of DataBean entries. Values are
 * set through setters only; nothing here reads them back, and Gson serializes the private fields.
 */
package com.obdania.bee.mvp.common.ble.weight;

import java.util.List;

/**
 * 设备测量数据上传参数，Gson 序列化后作为 insertCommonHealthData 的 param
 */
public class DeviceData {
    private String dataFlag;
    private List<DataBean> data;

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One measurement, with every value, including the time and the reading, kept as a string.
     * Unset fields stay null, and Gson leaves null fields out of the JSON by default.
     */
    public static class DataBean {
        private String addTime;
        private String dataType;
        private String deviceId;
        private String deviceName;
        private String textResult;
        private String textType;
        private String unit;
        private String typeName;

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setTextResult(String textResult) {
            this.textResult = textResult;
        }

        public void setTextType(String textType) {
            this.textType = textType;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
