/*
 * Result callback: onSucceeded carries a result plus an extra object, and onFailed carries an
 * error code and a message.
 */
package com.tortavia.clingsdk.listener;

public interface OnNetworkListener {
    void onSucceeded(Object result, Object extra);

    void onFailed(int errorCode, String msg);
}
