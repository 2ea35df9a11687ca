/*
 * Runs the login-by-code logic for either view. It validates the phone number and code locally,
 * sends requests through ApiMethods, and tells the view what to show. loginByCode validates, shows
 * loading, logs in, and stores the returned LoginData and the account. It then calls
 * checkUserInfo, whose answer picks between the main screen and completing the user info.
 * getVerificationCode checks only the phone format, starts the view's countdown, requests a code,
 * and stops the countdown on failure. Validation reports through a CheckCallback before returning,
 * so the callbacks run on the thread that made the call.
 */
package com.obdania.bee.mvp.entry.loginbycode;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.model.LoginData;

public class LoginByCodePresenter implements LoginByCodeContract.Presenter {
    /**
     * The one view this presenter drives, set in the constructor.
     */
    LoginByCodeContract.View mLoginView;

    public LoginByCodePresenter(LoginByCodeContract.View loginView) {
        mLoginView = loginView;
    }

    @Override
    public void loginByCode() {
        // With no view there is no input to read, so the call does nothing.
        if (mLoginView == null) {
            return;
        }
        // Both inputs are trimmed before validation and before the request. Surrounding spaces
        // therefore neither fail the format checks nor reach the server.
        final String username = mLoginView.getUsername().trim();
        final String vcode = mLoginView.getCode().trim();

        checkInput(username, vcode, new CheckCallback() {
            @Override
            public void onSuccess() {
                mLoginView.showLoading();

                //组装数据成功，请求服务器登录
                BasePostListener listener = new BasePostListener<LoginData>() {
                    @Override
                    public void onNext(LoginData data) {
                        //保存数据
                        LoginDataManager.getInstance().saveOrUpdateLoginData(data);
                        // The trimmed phone number is stored as the login account.
                        SharedPreferencesHelper.setString("login_account", username);
                        //获取用户完善信息
                        checkUserInfo();
                        mLoginView.hideLoading();
                    }

                    @Override
                    protected void onError() {
                        // The no-argument onError only hides loading. onError(code, msg) also
                        // shows the server's message.
                        mLoginView.hideLoading();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mLoginView.showErrormsg(msg);
                        mLoginView.hideLoading();
                    }

                };
                ApiMethods.login(new HttpObserver(listener, true),
                        username, vcode, "rcode");
            }

            @Override
            public void onError(int errorRes) {
                mLoginView.showErrormsg(BGIApp.getInstance().getResources().getString(errorRes));
                mLoginView.hideLoading();
            }
        });


    }


    @Override
    public void getVerificationCode(final String phoneNum) {
        checkPhoneFormat(phoneNum, new CheckCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts before the request is sent. Both onError() and
                // onError(code, msg) stop it.
                mLoginView.autoCountdown();
                BasePostListener listener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // On success the only feedback is a toast, and the countdown that has
                        // already started keeps running.
                        ToastUtil.show(R.string.vcode_sending);
                    }

                    @Override
                    protected void onError() {
                        mLoginView.stopCountDown();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mLoginView.showErrormsg(msg);
                        mLoginView.stopCountDown();
                        mLoginView.hideLoading();
                    }

                };
                ApiMethods.getLoginVerificationCode(new HttpObserver(listener, true), phoneNum);
            }

            @Override
            public void onError(int errorRes) {
                mLoginView.showErrormsg(BGIApp.getInstance().getResources().getString(errorRes));
                mLoginView.hideLoading();
            }
        });

    }

    /**
     * The phone number is checked first, so a bad number and a bad code together report only the
     * phone error. Exactly one of the two callback methods runs.
     */
    public void checkInput(String username, String vcode, CheckCallback checkCallback) {
        if (CheckUtil.isPhone(username)) {
            if (CheckUtil.checkRandomCodeFormat(vcode)) {
                checkCallback.onSuccess();
            } else {
                checkCallback.onError(R.string.random_code_format_error);
            }
        } else {
            checkCallback.onError(R.string.format_error_username);
        }
    }

    /**
     * Uses the same phone test as checkInput but skips the code check, because requesting a code
     * needs only the number.
     */
    public void checkPhoneFormat(String phoneNum, CheckCallback checkCallback) {
        if (CheckUtil.isPhone(phoneNum)) {
            checkCallback.onSuccess();
        } else {
            checkCallback.onError(R.string.format_error_username);
        }
    }

    @Override
    public void checkUserInfo() {
        NewHttpListener newHttpListener = new NewHttpListener<IsCompleteRespone>() {
            @Override
            protected void onNext(IsCompleteRespone respone) {
                // Only a data value of 1 leads to the main screen. Any other value sends the view
                // to complete the user info.
                int data = respone.getData();
                if (data == 1) {
                    mLoginView.toMainActivity();
                } else {
                    mLoginView.toCompleteUserInfo();
                }
            }

            @Override
            protected void onError(IsCompleteRespone respone) {
                // If the completeness check itself fails, the view still goes to the main screen.
                mLoginView.toMainActivity();
            }


        };
        ApiMethods.checkUserInfoComplete(new NewObserver(newHttpListener));
    }

}
