/*
 * Mediates registration: pulls field values from IRegisterView, passes them to RegisterBiz, and
 * turns the listener callbacks into view calls. Both actions call showLoading first. The code
 * request path starts the view's countdown on success. Registration failure is posted through a
 * Handler before touching the view.
 */
package com.obdania.bee.mvp.register;

import android.os.Handler;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.register.biz.IRegisterBiz;
import com.obdania.bee.mvp.register.biz.OnGetVerificationCodeListener;
import com.obdania.bee.mvp.register.biz.OnRegisterListener;
import com.obdania.bee.mvp.register.biz.RegisterBiz;


public class RegisterPresenter {

    private static final long DELAY_TIME = 10 * 1000;
    /**
     * new Handler() binds to the creating thread's Looper, which is the UI thread when
     * RegisterActivity builds this presenter.
     */
    private Handler mHandler = new Handler();
    private IRegisterView registerView;
    private IRegisterBiz registerBiz;

    public RegisterPresenter(IRegisterView registerView) {
        this.registerView = registerView;
        registerBiz = new RegisterBiz();
    }

    public void register() {
        registerView.showLoading();
        registerBiz.register(registerView.getUserName(), registerView.getCode(), registerView.getPassword(), new OnRegisterListener() {
            @Override
            public void onSuccess() {
                // The activity is finished before the toast shows; the toast does not depend on
                // the view.
                registerView.toMainActivity();
                ToastUtil.show("注册成功");
            }

            @Override
            public void onFailed() {
                // Posting moves the view updates onto the Handler's thread, whichever thread
                // reports the failure, including the synchronous local-check failure.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        registerView.showFailedError();
                        registerView.hideLoading();
                    }
                });
            }
        });
    }

    public void getVerificationCode() {
        registerView.showLoading();
        registerBiz.getVerificationCode(registerView.getUserName(), new OnGetVerificationCodeListener() {
            @Override
            public void onSuccess(Object code) {
                ToastUtil.show(R.string.vcode_sending);
                registerView.autoCountdown();
                registerView.hideLoading();

            }

            @Override
            public void onError() {
                registerView.hideLoading();

            }
        });

    }
}
