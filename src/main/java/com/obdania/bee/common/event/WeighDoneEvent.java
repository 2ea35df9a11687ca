/*
 * Immutable event holding the weighing data string sent after a successful upload.
 */
package com.obdania.bee.common.event;

/**
 * 称重数据上传成功后发出，data 为交给 H5 的称重数据
 */
public class WeighDoneEvent {
    private final String data;

    public WeighDoneEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
