/*
 * Pairs the login screen's View callbacks, which supply input and progress, with the Presenter's
 * single login action.
 */
package com.obdania.bee.mvp.login;

import com.obdania.bee.mvp.model.LoginData;

public class LoginContract {
    public interface View {
        String getUserName();

        String getPassword();

        void showLoading();

        void hideLoading();

        void toMainActivity(LoginData user);
    }

    public interface Presenter {
        void login();
    }
}
