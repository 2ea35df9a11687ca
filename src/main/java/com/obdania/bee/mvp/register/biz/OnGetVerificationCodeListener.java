/*
 * Callback for a verification-code request; onSuccess carries the raw response object.
 */
package com.obdania.bee.mvp.register.biz;

public interface OnGetVerificationCodeListener {
    void onSuccess(Object code);

    void onError();
}
