/*
 * Callback base that HttpObserver drives: typed success, plain failure, optional code/message
 * hook.
 */
package com.obdania.bee.framworks.http;

public abstract class BasePostListener<T> {

    protected abstract void onNext(T t);

    protected abstract void onError();

    public void onError(int code, String msg) {

    }
}
