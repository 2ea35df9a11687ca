/*
 * Runs registration and verification-code requests against ApiMethods after checking input
 * locally. Each public method first validates through a CheckCallback. A failed check shows a
 * toast and fails the listener at once, with no request sent. A passed check wraps a
 * BasePostListener in an HttpObserver and relays onNext or onError to the caller's listener.
 */
package com.obdania.bee.mvp.register.biz;

import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;

public class RegisterBiz implements IRegisterBiz {


    @Override
    public void register(String username, String code, String password, OnRegisterListener onRegisterListener) {
        // Input is checked locally first. On a failed check the message is shown as a toast, no
        // request is sent and the listener is told of the failure.
        checkRegister(username, password, code, new CheckCallback() {
            @Override
            public void onSuccess() {
                // The response body is ignored; any onNext counts as a successful registration.
                BasePostListener<String> postListener = new BasePostListener<String>() {
                    @Override
                    public void onNext(String response) {
                        onRegisterListener.onSuccess();
                    }

                    @Override
                    protected void onError() {
                        onRegisterListener.onFailed();
                    }
                };
                // ApiMethods.register takes password before code, unlike this method's own
                // parameter order.
                ApiMethods.register(new HttpObserver<>(postListener),username, password, code);

            }

            @Override
            public void onError(int msg) {
                ToastUtil.show(msg);
                onRegisterListener.onFailed();
            }
        });

    }

    @Override
    public void getVerificationCode(final String username, final OnGetVerificationCodeListener onGetVerificationCodeListener) {
        // Only the phone number is checked; no password or code is needed to ask for a code.
        checkPhoneFormat(username, new CheckCallback() {
            @Override
            public void onSuccess() {
                BasePostListener<Object> postListener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Passes the response through untouched as the code object.
                        onGetVerificationCodeListener.onSuccess(response);
                    }

                    @Override
                    protected void onError() {
                        onGetVerificationCodeListener.onError();
                    }
                };
                ApiMethods.getRegisterVerificationCode(new HttpObserver<>(postListener),username);

            }

            @Override
            public void onError(int msg) {
               // Shows the validation message resource, then fails the listener so the presenter
               // can clear its loading state.
               ToastUtil.show(msg);
               onGetVerificationCodeListener.onError();
            }
        });

    }

    /**
     * Checks run in order: phone, then password, then code, and only the first failure is
     * reported. For example, a bad phone plus a bad password yields only format_error_username.
     * The callback runs synchronously on the caller's thread.
     */
    public void checkRegister(String username, String password, String code,
                              CheckCallback checkCallback) {
        int msg;
        if (!CheckUtil.isPhone(username)) {
            msg = R.string.format_error_username;
        } else if (!CheckUtil.isPasswordSuccess(password)) {
            msg = R.string.format_error_password;
        } else if (!CheckUtil.checkRandomCodeFormat(code)) {
            msg = R.string.random_code_format_error;
        } else {
            checkCallback.onSuccess();
            return;
        }

        checkCallback.onError(msg);
    }

    @Override
    public void checkPhoneFormat(String username, CheckCallback checkCallback) {
        if (CheckUtil.isPhone(username)) {
            checkCallback.onSuccess();
        } else {
            checkCallback.onError(R.string.format_error_username);
        }
    }
}
