/*
 * View side of registration: supplies the entered fields and reacts to presenter results and
 * loading state.
 */
package com.obdania.bee.mvp.register;

public interface IRegisterView {
    String getUserName();

    String getCode();

    String getPassword();

    void toMainActivity();

    void setRandomCode(Integer code);

    void showFailedError();

    void showLoading();

    void hideLoading();

    void autoCountdown();
}
