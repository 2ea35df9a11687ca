/*
 * Password login for a LoginContract.View. It shows progress, validates the input through
 * CheckUtil, and then posts the credentials with ptype "common". On success the login data is
 * saved, the username is stored under "login_account" for LoginActivity to fill in next time, and
 * the view moves on to the main screen. A failed validation or a failed request hides the progress
 * dialog again.
 */
package com.obdania.bee.mvp.login;

import android.os.Handler;

import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.model.LoginData;

public class UserLoginPresenter implements LoginContract.Presenter {
    private static final long DELAY_TIME = 10 * 1000;

    LoginContract.View mView;

    private Handler mHandler = new Handler();

    public UserLoginPresenter(LoginContract.View userLoginView) {
        mView = userLoginView;
    }

    @Override
    public void login() {
        // Progress is shown before validation starts, so both the validation-error path and the
        // request-error path must hide it.
        mView.showLoading();
        // Only the username is trimmed; the password is sent exactly as typed, spaces included.
        final String username = mView.getUserName().trim();
        final String password = mView.getPassword();
        CheckUtil.checkLoginInput(username, password, new CheckCallback() {

            @Override
            public void onSuccess() {
                BasePostListener<LoginData> listener = new BasePostListener<LoginData>() {
                    @Override
                    public void onNext(LoginData loginData) {
                        // 保存登录信息和登录账号
                        LoginDataManager.getInstance().saveOrUpdateLoginData(loginData);
                        SharedPreferencesHelper.setString("login_account", username);
                        mView.toMainActivity(loginData);
                    }

                    @Override
                    protected void onError() {
                        mView.hideLoading();
                    }
                };
                // The endpoint is the same one code login uses; that flow sends "rcode" and puts
                // the code where the password goes here.
                String ptype = "common";
                ApiMethods.login(new HttpObserver<>(listener), username, password, ptype);
            }

            @Override
            public void onError(int msgResId) {
                ToastUtil.show(msgResId);
                mView.hideLoading();
            }
        });
    }
}
