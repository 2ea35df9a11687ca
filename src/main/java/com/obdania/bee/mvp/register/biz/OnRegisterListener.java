/*
 * Callback for a registration attempt, signalling only success or failure.
 */
package com.obdania.bee.mvp.register.biz;

public interface OnRegisterListener {
    void onSuccess();

    void onFailed();
}
