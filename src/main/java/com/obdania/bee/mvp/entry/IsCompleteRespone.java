/*
 * Response carrying a single integer completeness flag, read through getData.
 */
package com.obdania.bee.mvp.entry;

import com.obdania.bee.framworks.http.NewBaseRespone;

/**
 * 资料是否完整：data 为 1 表示完整
 */
public class IsCompleteRespone extends NewBaseRespone {

    private int data;

    public int getData() {
        return data;
    }
}
