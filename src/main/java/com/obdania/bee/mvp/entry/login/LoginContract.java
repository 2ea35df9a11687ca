/*
 * Pairs the login presenter with its view: the presenter reads the credentials from the view and
 * reports progress, errors and the next screen back through it.
 */
package com.obdania.bee.mvp.entry.login;

/**
 *
 * @Desc 登陆Presntrer 和 View 协议
 */

public class LoginContract {
    public interface Presenter {
        void login();

        void checkUserInfo();
    }

    public interface View {
        String getUserName();

        String getPassword();

        void showLoading();

        void hideLoading();

        void toMainActivity();

        void toCompleteUserInfo();

        void showErrormsg(String message);
    }
}
