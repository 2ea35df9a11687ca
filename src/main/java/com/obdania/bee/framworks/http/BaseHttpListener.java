/*
 * Post listener whose error callback receives the whole parsed response envelope.
 */
package com.obdania.bee.framworks.http;

import com.obdania.bee.mvp.model.BaseRespone;

public abstract class BaseHttpListener<T> extends BasePostListener<T> {

    protected abstract void onError(BaseRespone respone);
}
