package com.obdania.bee.mvp.main.sport;

import com.obdania.bee.framworks.http.NewBaseRespone;

/**
 * 手环用户 id: data 为服务端分配给当前账号的 cling user id
 */
public class ClingUserIdRespone extends NewBaseRespone {

    private int data;

    public int getData() {
        return data;
    }
}
