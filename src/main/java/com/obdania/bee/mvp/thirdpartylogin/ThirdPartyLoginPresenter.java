/*
 * Logs in with third-party identifiers and routes the view by the server's answer. login shows
 * loading and calls the login API. It either hands an unbound account to the bind screen, or it
 * stores the login data and calls checkUserInfo. checkUserInfo then sends the view to the main
 * screen or to profile completion.
 */
package com.obdania.bee.mvp.thirdpartylogin;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.model.LoginData;
import com.obdania.bee.mvp.model.LoginRespone;

public class ThirdPartyLoginPresenter implements ThirdPartyLoginContract.Presenter {

    ThirdPartyLoginContract.View mView;

    public ThirdPartyLoginPresenter(ThirdPartyLoginContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void login(String openid, String unionid) {
        mView.startLoading();
        NewHttpListener<LoginRespone> listener = new NewHttpListener<LoginRespone>() {
            @Override
            public void onNext(LoginRespone loginRespone) {
                LoginData loginData = loginRespone.getData();
                // Unbound accounts are only held in memory on the app instance, where the bind
                // presenter reads their token. Bound accounts are persisted through
                // LoginDataManager before the profile check.
                if (loginData.isTo_bind()) {
                    BGIApp.getInstance().setLoginData(loginData);
                    mView.toBind(loginData);
                } else {
                    LoginDataManager.getInstance().saveOrUpdateLoginData(loginData);
                    checkUserInfo();
                }
            }

            @Override
            protected void onError(LoginRespone e) {
                // The loading started above is not hidden here by this presenter.
                mView.loginError();
            }
        };
        ApiMethods.loginv2(new NewObserver<>(listener),
                openid, unionid, "2");
    }

    @Override
    public void checkUserInfo() {
        NewHttpListener<IsCompleteRespone> listener = new NewHttpListener<IsCompleteRespone>() {
            @Override
            protected void onNext(IsCompleteRespone isCompleteRespone) {
                // Only a data value of exactly 1 counts as complete; any other value sends the
                // user to fill in the profile.
                if (isCompleteRespone.getData() == 1) {
                    mView.toMain();
                } else {
                    mView.toCompleteUserInfo();
                }
            }

            @Override
            protected void onError(IsCompleteRespone e) {
                // A failed check still lets the user into the main screen rather than blocking
                // login.
                mView.toMain();
            }
        };
        ApiMethods.checkUserInfoComplete(new NewObserver<>(listener));

    }
}
