/*
 * Checks registration input and drives the screen's two network calls, reporting back only through
 * the RegisterContract.View it is built with. register and getVerificationCode first run local
 * checks. A check either hands a string resource id to onError or hands control to onSuccess. Only
 * onSuccess sends the request through ApiMethods, and its listener turns the server result into
 * view calls.
 */
package com.obdania.bee.mvp.entry.register;

import android.os.Handler;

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
import com.obdania.bee.mvp.model.LoginData;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * The only view this presenter talks to, set once in the constructor.
     */
    private RegisterContract.View registerView;
    private static final long DELAY_TIME = 10 * 1000;
    private Handler mHandler = new Handler();

    public RegisterPresenter(RegisterContract.View registerView) {
        this.registerView = registerView;
    }

    @Override
    public void register() {
        registerView.showLoading();
        // The inputs are read from the view at call time, so the values checked are the same ones
        // sent.
        final String userName = registerView.getUserName();
        final String code = registerView.getCode();
        final String password = registerView.getPassword();
        // Checking is synchronous, so one callback method runs before checkRegister returns.
        checkRegister(userName, password, code, new CheckCallback() {
            @Override
            public void onError(int promptId) {
                // Resource ids from the checks are resolved through the application's resources
                // before being shown.
                registerView.showErrormsg(BGIApp.getInstance().getResources().getString(promptId));
            }

            @Override
            public void onSuccess() {
                BasePostListener basePostListener = new BasePostListener<LoginData>() {
                    @Override
                    public void onNext(LoginData loginData) {
                        // Saves the login data and stores the account name under login_account
                        // before the view moves on to the next screen.
                        LoginDataManager.getInstance().saveOrUpdateLoginData(loginData);
                        SharedPreferencesHelper.setString("login_account", userName);
                        registerView.toCompleteUserInfo();
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        // A server error shows the server's own message, while the no-argument
                        // onError below only hides loading.
                        registerView.showErrormsg(message);
                        registerView.hideLoading();
                    }

                    @Override
                    protected void onError() {
                        registerView.hideLoading();
                    }
                };

                // The request is sent only after all three local checks have passed.
                ApiMethods.register(new HttpObserver(basePostListener, true), userName, password, code);
            }
        });
    }

    @Override
    public void getVerificationCode(final String userName) {
        // Only the phone format is checked, because a code request needs no password or code.
        checkPhoneFormat(userName, new CheckCallback() {
            @Override
            public void onError(int promptId) {
                registerView.showErrormsg(BGIApp.getInstance().getResources().getString(promptId));
            }

            @Override
            public void onSuccess() {
                BasePostListener basePostListener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The countdown starts when the server accepts the request, not when the
                        // button is tapped.
                        ToastUtil.show(R.string.vcode_sending);
                        registerView.autoCountdown();
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        registerView.showErrormsg(message);
                        registerView.hideLoading();
                    }

                    // This error path leaves the view unchanged.
                    @Override
                    protected void onError() {

                    }
                };

                ApiMethods.getRegisterVerificationCode(new HttpObserver(basePostListener, true), userName);
            }
        });
    }

    /**
     * Checks run in the order phone, password, code and stop at the first failure. For example, a
     * valid phone with a bad password reports format_error_password and the code is never checked.
     * The callback gets exactly one call, either onSuccess or onError.
     */
    public void checkRegister(String userName
            , String password
            , String randomCode
            , CheckCallback checkCallback) {
        int textId;

        if (!CheckUtil.isPhone(userName)) {
            textId = R.string.format_error_username;
        } else if (!CheckUtil.isPasswordSuccess(password)) {
            textId = R.string.format_error_password;
        } else if (!CheckUtil.checkRandomCodeFormat(randomCode)) {
            textId = R.string.random_code_format_error;
        } else {
            checkCallback.onSuccess();
            return;
        }
        // Reached only from a failed branch, and each of those branches set textId.
        checkCallback.onError(textId);
    }

    @Override
    public void checkPhoneFormat(String userName, CheckCallback checkCallback) {
        int textId;

        // Uses the same phone rule as checkRegister, so both entry points reject a number the same
        // way.
        if (!CheckUtil.isPhone(userName)) {
            textId = R.string.format_error_username;
            checkCallback.onError(textId);
            return;
        }

        checkCallback.onSuccess();
    }
}
