/*
 * Code login presenter. loginByCode trims and validates the phone and code, then posts them
 * through the same login call as password login, with ptype "rcode". On success it saves the data,
 * remembers the account, and opens the main screen. getVerificationCode checks the phone, starts
 * the view's countdown, and then requests a code. If that request fails, stopCountDown unlocks the
 * button again.
 */
package com.obdania.bee.mvp.loginbycode;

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

/**
 * Description：验证码登录Presenter<br>
 */
public class LoginByCodePresenter implements LoginByCodeContract.Presenter {
    LoginByCodeContract.View mLoginView;

    /**
     * 创建LoginByCodePresenter构造方法
     * @param loginView 验证码登录view
     * */
    public LoginByCodePresenter(LoginByCodeContract.View loginView) {
        mLoginView = loginView;
    }

    @Override
    public void loginByCode() {
        // With no view there is nothing to read, so the call does nothing.
        if (mLoginView != null) {
            final String username = mLoginView.getUsername().trim();
            // Both values are trimmed before validation and sending, so padded input still passes.
            final String code = mLoginView.getCode().trim();
            checkInput(username, code, new CheckCallback() {
                @Override
                public void onSuccess() {
                    // Progress only appears after validation has passed; the validation-error path
                    // still calls hideLoading, which then has nothing to hide.
                    mLoginView.showLoading();
                    BasePostListener<LoginData> listener = new BasePostListener<LoginData>() {
                        @Override
                        public void onNext(LoginData loginData) {
                            LoginDataManager.getInstance().saveOrUpdateLoginData(loginData);
                            SharedPreferencesHelper.setString("login_account", username);
                            mLoginView.toMainActivity();
                            mLoginView.hideLoading();
                        }

                        @Override
                        protected void onError() {
                            mLoginView.hideLoading();
                        }
                    };
                    // "rcode" tells the shared login call that the second argument is a
                    // verification code, not a password.
                    String ptype = "rcode";
                    ApiMethods.login(new HttpObserver<>(listener), username, code, ptype);
                }

                @Override
                public void onError(int msg) {
                    mLoginView.hideLoading();
                    ToastUtil.show(msg);
                }
            });
        }
    }

    /**
     * 获取登录验证码
     * @param phoneNum 手机号码
     * */
    @Override
    public void getVerificationCode(final String phoneNum) {
        checkPhoneFormat(phoneNum, new CheckCallback() {

            @Override
            public void onSuccess() {
                // The countdown starts before the request is sent, so the button is locked at once
                // even while the network call is still pending.
                mLoginView.autoCountdown();
                BasePostListener<Object> listener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        ToastUtil.show(R.string.vcode_sending);
                    }

                    @Override
                    protected void onError() {
                        // Stopping the countdown here lets the user ask for a code again right
                        // away.
                        mLoginView.stopCountDown();
                    }
                };
                ApiMethods.getLoginVerificationCode(new HttpObserver<>(listener), phoneNum);
            }

            @Override
            public void onError(int msgResId) {
                ToastUtil.show(msgResId);
            }
        });
    }

    /**
     * 检验输入内容格式
     * @param username 用户名
     * @param code 验证码
     * @param checkCallback 验证回调
     * */
    public void checkInput(String username, String code, CheckCallback checkCallback) {
        // The phone is checked first, so when both the phone and the code are malformed, only the
        // username error is reported.
        if (CheckUtil.isPhone(username)) {
            if (CheckUtil.checkRandomCodeFormat(code)) {
                checkCallback.onSuccess();
            } else {
                checkCallback.onError(R.string.random_code_format_error);
            }
        } else {
            checkCallback.onError(R.string.format_error_username);
        }
    }

    /**
     * 校验手机号码
     * @param phoneNum 手机号
     * @param checkCallback 校验回调
     * */
    public void checkPhoneFormat(String phoneNum, CheckCallback checkCallback) {
        // The same phone check as checkInput, minus the code check, so one invalid number gives
        // the same message on both buttons.
        if (CheckUtil.isPhone(phoneNum)) {
            checkCallback.onSuccess();
        } else {
            checkCallback.onError(R.string.format_error_username);
        }
    }

}
