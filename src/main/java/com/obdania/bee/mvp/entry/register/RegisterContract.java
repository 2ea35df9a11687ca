/*
 * Declares both sides of the registration screen. The view exposes the three inputs and the
 * screen's reactions, and the presenter runs registration, verification-code requests and the
 * phone check, which reports through a CheckCallback.
 */
package com.obdania.bee.mvp.entry.register;

import com.obdania.bee.common.interfaces.CheckCallback;

public interface RegisterContract {
    interface View {
        public void toMainActivity();

        public void setRandomCode(Integer positiveNumber);

        public void autoCountdown();

        public void toCompleteUserInfo();

        public void showErrormsg(String errorMessage);

        public String getUserName();

        public String getCode();

        public String getPassword();

        public void showLoading();

        public void hideLoading();

        public void showFailedError();

    }

    interface Presenter {
        public void register();

        public void getVerificationCode(String userName);

        public void checkPhoneFormat(String userName, CheckCallback checkCallback);
    }
}
