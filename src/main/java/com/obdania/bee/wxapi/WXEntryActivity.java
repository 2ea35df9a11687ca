/*
 * Receives the login response, hands its auth code to the third-party login presenter, and routes
 * on the result. toMain, toBind and toCompleteUserInfo each open the next screen and finish this
 * one, while loginError shows a toast and finishes. The presenter is built in a field initializer
 * with this activity as its view. startLoading and stopLoading show and dismiss a progress dialog
 * around the login request.
 */
package com.obdania.bee.wxapi;

import android.content.Intent;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.model.LoginData;
import com.obdania.bee.mvp.thirdpartylogin.ThirdPartyLoginContract;
import com.obdania.bee.mvp.thirdpartylogin.ThirdPartyLoginPresenter;
import com.obdania.bee.mvp.thirdpartylogin.bindphone.BindPhoneActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 此类的包名和类名不允许修改，微信会直接跳到这个位置
 */
public class WXEntryActivity extends WXCallbackActivity implements ThirdPartyLoginContract.View {
    private MaterialDialog mProgressDialog;
    ThirdPartyLoginContract.Presenter mPresenter = new ThirdPartyLoginPresenter(this);
    private IWXAPI mWeixinAPI;

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any response that is not a SendAuth.Resp, or one without a code, just closes the
        // activity.
        if (baseResp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) baseResp).code;
            // Logs only whether a code arrived, never its value.
            Log.e("WXTest", "onResp code = " + (code != null ? "<hidden>" : null));
            if (code != null) {
                // The result comes back through the View callbacks below, each of which ends this
                // activity.
                mPresenter.login("YOUR_WECHAT_APP_ID", code);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void startLoading() {
        // The dialog is built once and reused; stopLoading dismisses it, and the same instance can
        // be shown again.
        if (mProgressDialog == null) {
            mProgressDialog = buildProgressDialog();
        }
        mProgressDialog.show();
    }

    private MaterialDialog buildProgressDialog() {
        return DialogManager.getInstance().initProgressDialog(this, R.string.logining);
    }

    @Override
    public void stopLoading() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void toBind(LoginData loginData) {
        startActivity(new Intent(this, BindPhoneActivity.class));
        finish();
    }

    @Override
    public void loginError() {
        ToastUtil.show(R.string.try_agent);
        finish();
    }

    @Override
    public void toCompleteUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("from", 12001);
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
        finish();
    }
}
