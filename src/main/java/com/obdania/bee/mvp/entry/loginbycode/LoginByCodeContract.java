/*
 * Defines the two sides of the login-by-code screen. View is implemented by both the activity and
 * the fragment; it supplies input and shows results. Presenter holds the actions those views
 * trigger.
 */
package com.obdania.bee.mvp.entry.loginbycode;

public interface LoginByCodeContract {

    interface View {

        /*获取手机号*/
        String  getUsername();

        void  toMainActivity();

        void  showLoading();
        void  hideLoading();

        /*获取输入的验证码*/
        String  getCode();

        /*开始获取验证码倒计时*/
        void autoCountdown();

        void stopCountDown();


        void showCode(Integer data);

        void toCompleteUserInfo();

        void showErrormsg(String str);

    }

    interface Presenter {

        /*通过验证码登录*/
        void loginByCode();

        /*获取验证码*/
        void getVerificationCode(String username);

        void checkUserInfo();


    }

}
