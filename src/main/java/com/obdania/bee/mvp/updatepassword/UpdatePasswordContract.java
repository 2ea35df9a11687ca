/*
 * Pairs the password screen's view operations with the presenter's two actions, submit and request
 * code.
 */
package com.obdania.bee.mvp.updatepassword;

/**
 * 修改密码
 */
public interface UpdatePasswordContract {

    interface View {
        String getNewPassword();

        String getCode();
        void showLoadingDialog();

        void hideLoadingDialog();

        void stopCountdown();

        void autoCountdown();

        /**
         * Activity's own finish() satisfies this, letting the presenter close the screen.
         */
        void finish();
    }

    interface Presenter {
        void updatePhone();

        void getVerificationCode();
    }
}
