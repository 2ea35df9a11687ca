/*
 * Defines what the bind-phone presenter asks of its screen: reading the phone and code inputs,
 * driving the resend countdown, showing loading and navigating after binding.
 */
package com.obdania.bee.mvp.thirdpartylogin.bindphone;

public interface BindPhoneContract {
    interface Presenter {
        void bindByCode();

        void getVerificationCode(String phoneNum);
    }

    interface View {
        String getCode();

        String getPhoneNum();

        void toMainActivity();

        void autoCountdown();

        void stopCountDown();

        void toCompleteUserInfo();

        void hideLoading();

        void showLoading();
    }
}
