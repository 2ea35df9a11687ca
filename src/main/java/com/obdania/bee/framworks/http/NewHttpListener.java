/*
 * Callback pair where success and error both receive a value of type T.
 */
package com.obdania.bee.framworks.http;

public abstract class NewHttpListener<T> {

    protected abstract void onNext(T t);

    protected abstract void onError(T t);
}
