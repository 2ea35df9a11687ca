package com.obdania.bee.mvp.loginbycode;

/**
 * Description：验证码登录Contract<br>
 */
public interface LoginByCodeContract {
    /**
     * Implemented by LoginByCodeActivity.
     */
    interface View {
        /**
         * 自动计时
         */
        void autoCountdown();

        /**
         * 获取验证码
         * */
        String getCode();

        /**
         * 获取用户名
         * */
        String getUsername();

        /** 隐藏进度 */
        void hideLoading();

        /**
         * 显示验证码
         * @param code 验证码
         * */
        void showCode(java.lang.Integer code);

        /** 显示进度 */
        void showLoading();

        /** 结束计时 */
        void stopCountDown();

        /** 登录成功 */
        void toMainActivity();
    }

    /**
     * Drives LoginByCodeContract.View.
     */
    interface Presenter {
        /**
         * 获取验证码
         * @param phoneNum 手机号
         * */
        void getVerificationCode(String phoneNum);

        /** 登录 */
        void loginByCode();
    }
}
