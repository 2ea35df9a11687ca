/*
 * Submits a new phone number with its verification code and requests codes for it. updatePhone
 * validates both inputs, shows the loading dialog and sends the change. On success it writes the
 * number into the in-memory user, persists that user and closes the screen. getVerificationCode
 * validates the number, starts the countdown and stops it if the request fails.
 */
package com.obdania.bee.mvp.updatePhone;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.model.User;

public class UpdatePhonePresenter implements UpdatePhoneContract.Presenter {

    UpdatePhoneContract.View mUpdatePhoneView;
    public UpdatePhonePresenter(UpdatePhoneContract.View mUpdatePhoneView) {
        this.mUpdatePhoneView = mUpdatePhoneView;
    }

    @Override
    public void updatePhone() {
        // Returns without doing anything when the presenter was built with no view.
        if(mUpdatePhoneView == null)
            return;
        final String phontNum = mUpdatePhoneView.getPhoneNum();
        final String vCode = mUpdatePhoneView.getCode();
        CheckUtil.checkInput(phontNum, vCode, new CheckCallback() {
            @Override
            public void onSuccess() {
                mUpdatePhoneView.showLoadingDialog();
                BasePostListener<Object> listener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object responseBody) {
                            ToastUtil.show(R.string.submit_success);
                            // The user is fetched at response time and updated in place with the
                            // number captured at submit, then saved so the stored copy matches.
                            User user = BGIApp.getInstance().getUser_2();
                            user.setPhone(phontNum);
                            LoginDataManager.getInstance().saveOrUpdateUser(user);
                            // Closing the screen ends the flow; only the error paths hide the
                            // loading dialog.
                            mUpdatePhoneView.finish();
                    }

                    @Override
                    protected void onError() {
                        mUpdatePhoneView.hideLoadingDialog();
                    }
                };
                ApiMethods.updatePhone(new HttpObserver<Object>(listener), phontNum, vCode);
            }

            @Override
            public void onError(int errorCode) {
                // hideLoadingDialog runs here although the dialog was not shown on this path.
                mUpdatePhoneView.hideLoadingDialog();
                ToastUtil.show(errorCode);
            }
        });

    }

    @Override
    public void getVerificationCode() {
        final String phoneNum = mUpdatePhoneView.getPhoneNum();
        CheckUtil.checkPhoneFormat(phoneNum, new CheckCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts before the request so the button is disabled at once; on
                // failure stopCountdown zeroes the count so the loop ends early.
                mUpdatePhoneView.autoCountdown();
                BasePostListener<Object> listener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.show(R.string.vcode_sending);
                    }

                    @Override
                    protected void onError() {
                        mUpdatePhoneView.stopCountdown();

                    }
                };
                ApiMethods.getBindVerificationCode(new HttpObserver<>(listener), phoneNum);
            }

            @Override
            public void onError(int errorCode) {
                // Only a toast is shown here, because no countdown has started when validation
                // fails.
                ToastUtil.show(errorCode);
            }
        });
    }
}
