/*
 * Login screen: it fills in the last used account, toggles password visibility, and hands password
 * login to UserLoginPresenter. The presenter calls back through LoginContract.View, reading the
 * fields, showing and hiding a progress dialog, and finally calling toMainActivity. Two other
 * login routes start here as well. QQ OAuth goes through UMShareAPI and reports to authListener,
 * which needs onActivityResult forwarding the result. WeChat sends a SendAuth request through api,
 * which onCreate registers before any click can use it.
 */
package com.obdania.bee.mvp.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.constant.Constant;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.loginbycode.LoginByCodeActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.model.LoginData;
import com.obdania.bee.mvp.register.RegisterActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * Description：登录页面<br>
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.service_tips)
    TextView mServiceTips;
    @BindView(R.id.edittext_username)
    EditText mEtUsername;
    @BindView(R.id.edittext_password)
    EditText mEtPassword;
    @BindView(R.id.btn_password_eye)
    CheckBox mBtnPasswordEye;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Built once in initView, then shown and dismissed again for each login attempt.
     */
    private MaterialDialog mProgressDialog;
    private IWXAPI api;

    /**
     * Created while the activity is being constructed; the presenter only stores the view and
     * reads the fields later, when login() runs.
     */
    private UserLoginPresenter mUserLoginPresenter = new UserLoginPresenter(this);

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // 回填上次登录的账号，减轻用户输入
        String lastLoginAccount = SharedPreferencesHelper.getString("login_account");
        // A null or empty saved account leaves the field blank. A saved "alice" is filled in with
        // the cursor placed at index 5, the end of the text.
        if (lastLoginAccount != null && lastLoginAccount.length() > 0) {
            mEtUsername.setText(lastLoginAccount);
            mEtUsername.setSelection(lastLoginAccount.length());
        }
        mProgressDialog = buildProgressDialog();
        mBtnPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again and swaps the
                // eye icon to match.
                if (isChecked) {
                    // 显示眼睛
                    mBtnPasswordEye.setBackground(getResources().getDrawable(R.drawable.icon_show_cipher));
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                } else {
                    // 隐藏眼睛
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                    mBtnPasswordEye.setBackground(getResources().getDrawable(R.drawable.icon_hide_cipher));
                }
                // Moves the cursor back to the end after the transformation changes, so typing
                // carries on from where the user left off.
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });
        initServiceTipsColor();
    }

    /**
     * Appends rather than sets, so any text the layout already gave mServiceTips stays in front.
     * The whole terms string is coloured, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge uncoloured.
     */
    private void initServiceTipsColor() {
        String serviceStr = getResources().getString(R.string.service_tips_content);
        SpannableString spanString = new SpannableString(serviceStr);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.yellow_normal));
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServiceTips.append(spanString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so api exists before the WeChat button can be pressed.
        regToWx();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the QQ OAuth started in onViewClicked never reaches
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Bound ids without a case of their own fall through to default and do nothing.
     */
    @OnClick({R.id.btn_register, R.id.btn_login, R.id.login_has_problom, R.id.service_tips,R.id.tv_login_by_code,
        R.id.login_by_qq,R.id.login_by_weixin, 2131296317})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                // The presenter pulls the username and password back through getUserName and
                // getPassword.
                mUserLoginPresenter.login();
                break;
            case R.id.login_has_problom:
                WebViewActivity.showWeb(this, Constant.URL.LOGIN_HELP_URL);
                break;
            case R.id.service_tips:
                WebViewActivity.showWeb(mContext, "https://app.example/html5/index/termsOfService.htm",
                    getResources().getString(R.string.service_tips_content));
                break;
            case R.id.tv_login_by_code:
                startActivity(LoginByCodeActivity.class);
                break;
            case R.id.login_by_qq:
                // The OAuth result comes back through onActivityResult, which forwards it to
                // UMShareAPI and then on to authListener.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.login_by_weixin:
                // The snsapi_userinfo scope asks the user to authorise profile access; sendReq
                // hands the request to the WeChat app.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the QQ OAuth outcome. On success it logs only the key names of the returned map,
     * never the values, together with the action code i.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Log.e(TAG,"key:"+key);
            }
            Logger.t(TAG).e("action:" + i + " keys:" + keys.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败1："+throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public String getUserName() {
        return mEtUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public void showLoading() {
        // hideLoading() dismisses the dialog, and the same instance is shown again on the next login.
        if (mProgressDialog == null) {
            mProgressDialog = buildProgressDialog();
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private MaterialDialog buildProgressDialog() {
        return DialogManager.getInstance().initProgressDialog(this, R.string.logining);
    }

    @Override
    public void toMainActivity(LoginData user) {
        // Reuses the launching Intent, so any extras given to this screen are passed on to
        // MainActivity.
        startActivity(getIntent().setClass(this, MainActivity.class));
    }

}
