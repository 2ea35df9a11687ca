/*
 * Password-login page shown inside LoginActivity's pager. It gives the entered credentials to
 * UserLoginPresenter and shows its own progress dialog and error toasts. It turns navigation
 * requests into event-bus codes that the host activity handles: 1001 for main, 1002 for completing
 * the profile and 1003 for the register page. The account name that the presenter saves after a
 * successful login is read back here to prefill the username.
 */
package com.obdania.bee.mvp.entry.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.constant.Constant;
import com.obdania.bee.common.event.EventController;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusUtil;

public class LoginFragment extends BaseFragment implements LoginContract.View {
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_password)
    ClearEditText mEdittextPassword;
    @BindView(R.id.btn_password_eye)
    CheckBox mBtnPasswordEye;
    /**
     * Built on the first showLoading call and reused after that.
     */
    private MaterialDialog mProgressDialog;

    /**
     * Created together with the fragment and given the fragment, which the presenter calls back
     * through the LoginContract.View methods.
     */
    UserLoginPresenter mUserLoginPresenter = new UserLoginPresenter(this);

    // 填入上次登录的账号，并设置密码明文/密文切换
    @Override
    protected void initView() {
        // UserLoginPresenter writes this key after a successful login. A null or empty value
        // leaves the field as the layout set it.
        String accountToSaveInSP = SharedPreferencesHelper.getString("login_account");
        if (accountToSaveInSP != null && accountToSaveInSP.length() > 0){
            mEdittextUsername.setText(accountToSaveInSP);
            // Puts the cursor at the end of the restored account; a 10-character account leaves it
            // at position 10.
            mEdittextUsername.setSelection(accountToSaveInSP.length());
        }

        mBtnPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p1, boolean p2) {
                // Checked shows the password as plain text with the show icon; unchecked masks it
                // again.
                if (p2) {
                    mBtnPasswordEye.setBackground(getResources().getDrawable(R.drawable.icon_show_cipher));
                    mEdittextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdittextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnPasswordEye.setBackground(getResources().getDrawable(R.drawable.icon_hide_cipher));
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mEdittextPassword.setSelection(mEdittextPassword.getText().length());
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.login_has_problom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //首先对快速点击进行判断
                EventController.handleQuicklyClick(new EventController.QuicklyClickCallBack() {
                    @Override
                    public void onSuccess() {
                        // Runs only when the quick-click check passes, so rapid taps do not start
                        // overlapping logins.
                        mUserLoginPresenter.login();
                    }
                });
                break;
            case R.id.btn_register:
                // LoginActivity handles 1003 by moving the pager to the register page.
                EventBusUtil.sendEvent(1003);
                break;
            case R.id.login_has_problom:
                WebViewActivity.showWeb(getActivity(), Constant.URL.LOGIN_HELP_URL);
                break;
        }
    }

    @Override
    public String getUserName() {
        // Returned untrimmed; the presenter trims the username but not the password.
        return mEdittextUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEdittextPassword.getText().toString();
    }

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = buildProgressDialog();
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // dismiss() detaches the window; the dialog is kept for reuse by the next showLoading.
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    private MaterialDialog buildProgressDialog() {
        return DialogManager.getInstance().initProgressDialog(getActivity(), R.string.logining);
    }

    @Override
    public void toMainActivity() {
        // Navigation is left to the hosting activity, which handles 1001 by opening MainActivity.
        EventBusUtil.sendEvent(1001);
    }

    @Override
    public void toCompleteUserInfo() {
        EventBusUtil.sendEvent(1002);
    }

    @Override
    public void showErrormsg(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }
}
