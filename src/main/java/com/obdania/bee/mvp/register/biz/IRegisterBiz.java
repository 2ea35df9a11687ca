/*
 * Contract for phone validation, registration and verification-code requests, each reporting its
 * result through a callback.
 */
package com.obdania.bee.mvp.register.biz;

import com.obdania.bee.common.interfaces.CheckCallback;

public interface IRegisterBiz {
    void checkPhoneFormat(String username, CheckCallback checkCallback);

    void register(String username, String code, String password, OnRegisterListener onRegisterListener);

    void getVerificationCode(String username, OnGetVerificationCodeListener onGetVerificationCodeListener);
}
