/*
 * Runs the same registration flow as a fragment inside a host and drives a RegisterPresenter
 * through RegisterContract.View. It leaves the screen by posting event-bus codes instead of
 * starting activities, and it shows errors as toasts. A checkbox toggles whether the password is
 * visible. The resend countdown runs on the app thread pool and posts label updates through the
 * host activity, and it stops when onDestroy clears mCurrentPage.
 */
package com.obdania.bee.mvp.entry.register;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.event.EventController;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusUtil;

public class RegisterFragment extends BaseFragment implements RegisterContract.View {
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    @BindView(R.id.edittext_password)
    ClearEditText mEdittextPassword;
    @BindView(R.id.btn_password_eye)
    CheckBox mBtnPasswordEye;
    /**
     * Built with this fragment as its view when the fragment object is created.
     */
    RegisterPresenter mRegisterPresenter = new RegisterPresenter(this);
    int mCountSec;
    private boolean mCurrentPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        // Checked shows the password as plain text with the show icon. Unchecked masks it again
        // with the hide icon.
        mBtnPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBtnPasswordEye.setBackground(getResources().getDrawable(R.drawable.icon_show_cipher));
                    mEdittextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdittextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnPasswordEye.setBackground(getResources().getDrawable(R.drawable.icon_hide_cipher));
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                mEdittextPassword.setSelection(mEdittextPassword.getText().length());
            }
        });


    }

    @OnClick({R.id.btn_get_verification_code,
            R.id.btn_register,
            R.id.btn_tologin,
            R.id.btn_password_eye
    })
    public void onViewClicked(View view) {
        // btn_password_eye is bound to this method but has no case here, so its click does nothing
        // in this switch. Its state change is handled by the listener set in initView.
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                mRegisterPresenter.getVerificationCode(getUserName());
                break;
            case R.id.btn_register:
                // Only registration goes through EventController.handleQuicklyClick, which calls
                // onSuccess to send the request. The code button and login link call through
                // directly.
                EventController.handleQuicklyClick(new EventController.QuicklyClickCallBack() {
                    @Override
                    public void onSuccess() {
                        mRegisterPresenter.register();
                    }
                });
                break;
            case R.id.btn_tologin:
                // Posts event code 1004 for the host to act on, since this fragment does not
                // switch screens itself.
                EventBusUtil.sendEvent(1004);
                break;
        }
    }

    public String getUserName() {
        return mEdittextUsername.getText().toString();
    }

    public String getCode() {
        return mEdittextVerificationCode.getText().toString();
    }

    public String getPassword() {
        return mEdittextPassword.getText().toString();
    }

    @Override
    public void toMainActivity() {
        // toMainActivity and toCompleteUserInfo both post code 1002, so a receiver cannot tell
        // them apart by the code.
        EventBusUtil.sendEvent(1002);
    }

    @Override
    public void setRandomCode(Integer randomCode) {

        // String concatenation converts the Integer, so null would appear as the text null.
        mEdittextVerificationCode.setText(randomCode + "");
    }

    @Override
    public void autoCountdown() {
        // From 60, the loop shows 60 down to 2 with a one-second sleep after each. It leaves with
        // mCountSec at 1 after 59 seconds.
        mCountSec = 60;
        mBtnGetVerificationCode.setClickable(false);
        // Marked disabled as well as unclickable. The reset after the loop restores both together.
        mBtnGetVerificationCode.setEnabled(false);

        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (mCountSec > 1 && isCurrentPage()) {
                    try {
                        // A fragment has no runOnUiThread of its own, so updates are posted
                        // through the host activity. An exception from this post or from the sleep
                        // is printed, and that tick's decrement is skipped.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnGetVerificationCode.setText(mCountSec + "\u79d2");
                            }
                        });
                        Thread.sleep(1000L);
                        mCountSec--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Wrapped in try so that, if getActivity() returns null by the time the loop ends,
                // the reset is skipped and the exception is printed.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnGetVerificationCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            mBtnGetVerificationCode.setClickable(true);
                            mBtnGetVerificationCode.setEnabled(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void toCompleteUserInfo() {
        EventBusUtil.sendEvent(1002);
    }

    @Override
    public void showErrormsg(String errorMessage) {
        // Errors appear as toasts here rather than in an inline tips view.
        ToastUtil.show(errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker sees this at its next loop check and stops counting.
        mCurrentPage = false;
    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void hideLoading() {}

    @Override
    public void showFailedError() {}

    @Override
    public void showLoading() {}
}
