/*
 * Validates the password-change inputs and the user's phone number, then issues the matching API
 * calls and reports progress back through the view. updatePhone reads password and code from the
 * view and checks them with CheckUtil. It then shows the loading dialog and posts the update;
 * success toasts and closes the screen, and failure hides the dialog. getVerificationCode checks
 * the stored phone's format, starts the view's countdown and requests a code, stopping the
 * countdown if the request fails.
 */
package com.obdania.bee.mvp.updatepassword;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;

public class UpdatePaswordPresenter implements UpdatePasswordContract.Presenter {
    UpdatePasswordContract.View mUpdatePhoneView;

    public UpdatePaswordPresenter(UpdatePasswordContract.View activity) {
        mUpdatePhoneView = activity;
    }

    @Override
    public void updatePhone() {
        // Returns quietly when built without a view, since every later step talks to it.
        if (mUpdatePhoneView == null) {
            return;
        }
        String password = mUpdatePhoneView.getNewPassword();
        String code = mUpdatePhoneView.getCode();
        CheckUtil.checkUpdateEditInput(password, code, new CheckCallback() {
            @Override
            public void onSuccess() {
                mUpdatePhoneView.showLoadingDialog();
                // On success the activity finishes, so the dialog is not hidden there; only the
                // error path hides it.
                BasePostListener<Object> listener = new BasePostListener<Object>() {
                    @Override
                    protected void onError() {
                        mUpdatePhoneView.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastUtil.show(R.string.submit_success);
                        mUpdatePhoneView.finish();
                    }
                };
                ApiMethods.updatePassword(new HttpObserver<Object>(listener), password, code);
            }

            @Override
            public void onError(int errorId) {
                mUpdatePhoneView.hideLoadingDialog();
                ToastUtil.show(errorId);
            }
        });
    }

    @Override
    public void getVerificationCode() {
        String phoneNum = BGIApp.getInstance().getUser_2().getPhone();
        CheckUtil.checkPhoneFormat(phoneNum, new CheckCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts before the request goes out, so the button locks at once;
                // onError below unwinds it through stopCountdown.
                mUpdatePhoneView.autoCountdown();
                BasePostListener<Object> listener = new BasePostListener<Object>() {
                    @Override
                    protected void onError() {
                        mUpdatePhoneView.stopCountdown();
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastUtil.show(R.string.vcode_sending);
                    }
                };
                ApiMethods.getPasswordVerificationCode(new HttpObserver<Object>(listener), phoneNum);
            }

            @Override
            public void onError(int errorId) {
                ToastUtil.show(errorId);
            }
        });
    }
}
