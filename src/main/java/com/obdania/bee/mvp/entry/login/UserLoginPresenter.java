/*
 * Drives password login for a LoginContract.View. login checks the input locally, posts the
 * credentials, and stores the returned login data and the account name. checkUserInfo then asks
 * the server whether the profile is complete and picks the next screen. The loading dialog is
 * shown at the start of login, and each failure path in login hides it again.
 */
package com.obdania.bee.mvp.entry.login;

import android.os.Handler;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.model.LoginData;

public class UserLoginPresenter implements LoginContract.Presenter {
    private static final long DELAY_TIME = 10000;
    private Handler mHandler;

    LoginContract.View mView;

    public UserLoginPresenter(LoginContract.View view) {
        mHandler = new Handler();
        mView = view;
    }

    @Override
    public void checkUserInfo() {
        NewHttpListener listener = new NewHttpListener<IsCompleteRespone>() {

            @Override
            protected void onNext(IsCompleteRespone data) {
                // Only a value of 1 counts as complete; any other value sends the user to finish
                // the profile.
                if (data.getData() == 1) {
                    mView.toMainActivity();
                } else {
                    mView.toCompleteUserInfo();
                }
            }

            @Override
            protected void onError(IsCompleteRespone response) {
                // A failed check still lets the user in instead of stopping at the profile step.
                mView.toMainActivity();
            }
        };
        ApiMethods.checkUserInfoComplete(new NewObserver(listener));
    }

    @Override
    public void login() {
        //显示dialog
        mView.showLoading();
        // Only the username is trimmed: " user1 " is checked, sent and saved as "user1", while
        // spaces in the password are kept.
        final String username = mView.getUserName().trim();
        final String password = mView.getPassword();
        // The input rules are in CheckUtil; a failed check reports a string resource id to onError
        // below.
        CheckUtil.checkLoginInput(username, password, new CheckCallback() {

            @Override
            public void onSuccess() {

                BasePostListener listener = new BasePostListener<LoginData>() {
                    @Override
                    public void onNext(LoginData data) {
                        LoginDataManager.getInstance().saveOrUpdateLoginData(data);
                        /**
                         * 当前账户登录成功，将当前账户保存在SP中，供
                         * 下次页面显示使用
                         */
                        SharedPreferencesHelper.setString("login_account", username);
                        // The profile check chooses the next screen, so login does not go straight
                        // to main.
                        checkUserInfo();
                    }

                    @Override
                    protected void onError() {
                        // A failure without a server message only hides the dialog and shows the
                        // user nothing.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showErrormsg(msg);
                        mView.hideLoading();
                    }
                };//end of listener
                ApiMethods.login(new HttpObserver(listener, true), username, password, "common");
            }

            @Override
            public void onError(int msgResId) {
                // The resource id is turned into text through the application instance, because
                // the view accepts only strings.
                mView.showErrormsg(BGIApp.getInstance().getResources().getString(msgResId));
                mView.hideLoading();
            }
        });
    }
}
