package com.obdania.bee.framworks.http;

/**
 * 新接口的返回基类 {result, msg, data}，result 为 200 表示成功；子类加上自己的 data
 */
public class NewBaseRespone {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
