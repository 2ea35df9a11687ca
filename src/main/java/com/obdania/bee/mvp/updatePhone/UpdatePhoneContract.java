/*
 * Defines the update-phone screen's inputs, loading dialog, countdown and finish hooks, and the
 * presenter's submit and code-request actions.
 */
package com.obdania.bee.mvp.updatePhone;

public interface UpdatePhoneContract {
    interface View {
        String getPhoneNum();
        String getCode();

        void showLoadingDialog();

        void hideLoadingDialog();

        void finish();

        void stopCountdown();

        void autoCountdown();
    }

    interface Presenter {
        void updatePhone();

        void getVerificationCode();
    }
}
