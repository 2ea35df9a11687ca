/*
 * Validates and submits the phone binding for a third-party account and requests the code it
 * needs. bindByCode checks the inputs, then posts the bind request with the access token the login
 * step left on the app instance. On success it saves the returned login data and runs
 * checkUserInfo to navigate. getVerificationCode validates the number format, starts the view's
 * countdown at once and stops it if the code request fails.
 */
package com.obdania.bee.mvp.thirdpartylogin.bindphone;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.model.LoginData;

public class BindPhonePresenter implements BindPhoneContract.Presenter {
    BindPhoneContract.View mView;
    public BindPhonePresenter(BindPhoneContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void bindByCode() {
        final String phoneNum = mView.getPhoneNum();
        final String vCode = mView.getCode();
        // Inputs are read before validation and captured as finals, so the request sends what was
        // typed at click time even if the fields change later.
        CheckUtil.checkInput(phoneNum, vCode, new CheckCallback() {
            @Override
            public void onSuccess() {
                mView.showLoading();
                BasePostListener<LoginData> listener = new BasePostListener<LoginData>() {
                    @Override
                    public void onNext(LoginData loginData) {
                        // The bound account's data replaces the earlier unbound login before the
                        // profile check decides navigation. hideLoading is called once the check
                        // has been issued.
                        LoginDataManager.getInstance().saveOrUpdateLoginData(loginData);
                        checkUserInfo();
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError() {
                        mView.hideLoading();
                    }
                };
                LoginData loginData = BGIApp.getInstance().getLoginData();
                // The token comes from the login data kept in memory by the third-party login step
                // and is sent with a Bearer prefix. Without that data, loading is hidden and an
                // error toast is shown instead of sending a request.
                if(loginData!=null)
                    ApiMethods.wechatBind(new HttpObserver<>(listener), "Bearer "+loginData.getToken().getAccess_token(), phoneNum, vCode);
                else {
                    mView.hideLoading();
                    ToastUtil.show("数据异常,请退出重试。");
                }
            }

            @Override
            public void onError(int errorCode) {
                // hideLoading is called on this path even though showLoading was not reached.
                mView.hideLoading();
                ToastUtil.show(errorCode);
            }
        });
    }

    /**
     * Asks the server whether the profile is complete. Every outcome, whether complete, incomplete
     * or failed, opens the main screen, so toCompleteUserInfo is not reached from here.
     */
    public void checkUserInfo() {
        NewHttpListener<IsCompleteRespone> listener = new NewHttpListener<IsCompleteRespone>() {
            @Override
            protected void onNext(IsCompleteRespone isCompleteRespone) {
                if (isCompleteRespone.getData() == 1) {
                    mView.toMainActivity();
                } else {
                    mView.toMainActivity();
                }
            }

            @Override
            protected void onError(IsCompleteRespone e) {
                mView.toMainActivity();
            }
        };
        ApiMethods.checkUserInfoComplete(new NewObserver<>(listener));

    }

    @Override
    public void getVerificationCode(final String phoneNum) {
        CheckUtil.checkPhoneFormat(phoneNum, new CheckCallback() {

            @Override
            public void onSuccess() {
                // The countdown starts before the request is sent so the button is disabled at
                // once; a failed request calls stopCountDown to re-enable it early.
                mView.autoCountdown();
                BasePostListener<Object> listener = new BasePostListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.show(R.string.vcode_sending);
                    }

                    @Override
                    protected void onError() {
                        mView.stopCountDown();
                    }
                };
                ApiMethods.getBindPhoneVerificationCode(new HttpObserver<>(listener), phoneNum);
            }

            @Override
            public void onError(int resId) {
                // A format error only shows a toast; no countdown has started on this path.
                ToastUtil.show(resId);
            }
        });
    }
}
