/*
 * Has only getters; the fields are set when JSON is parsed, and NewObserver counts success true as
 * a successful call.
 */
package com.obdania.bee.framworks.http;

/**
 * H5 服务(bee-svr)接口的返回 {success, message}
 */
public class H5BaseRespone {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
