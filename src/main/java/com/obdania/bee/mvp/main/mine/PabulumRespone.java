/*
 * Response whose canteen URL is read and written through getUrl and setUrl, which map to the data
 * field.
 */
package com.obdania.bee.mvp.main.mine;

import com.obdania.bee.framworks.http.NewBaseRespone;

public class PabulumRespone extends NewBaseRespone {

    /**
     * 食堂页面的 url，存放在 data 字段
     */
    private String data;

    public String getUrl() {
        return data;
    }

    public void setUrl(String data) {
        this.data = data;
    }
}
