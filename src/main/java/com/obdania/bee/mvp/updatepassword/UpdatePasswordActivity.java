/*
 * Lets the signed-in user set a new password after requesting a verification code for the phone
 * number stored on the app's current user. The activity builds its presenter in onCreate and wires
 * two controls to it: the title bar's right button submits, and the code button requests a code.
 * The presenter then reads the typed password and code through the View getters and drives the
 * loading dialog and countdown back through this class. The countdown runs on a pool thread that
 * shares mCountSec with the UI thread, and onDestroy clears mCurrentPage so that loop stops once
 * the screen is gone.
 */
package com.obdania.bee.mvp.updatepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;

public class UpdatePasswordActivity extends BaseActivity implements UpdatePasswordContract.View {

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.tv_get_code_by_phone)
    TextView mTvGetCodeByPhone;
    @BindView(R.id.edittext_password)
    ClearEditText mEditPassword;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    private UpdatePaswordPresenter mUpdatePhonePresenter;
    private int mTitleResId;
    /**
     * Seconds left on the code button: set by autoCountdown and stopCountdown, decremented on the
     * UI thread and read by the worker loop.
     */
    private int mCountSec;
    /**
     * Read by the countdown worker on each pass; it becomes false only in onDestroy, which ends
     * the loop early.
     */
    private boolean mCurrentPage = true;

    @Override
    public int bindLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUpdatePhonePresenter = new UpdatePaswordPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleResId = getIntent().getIntExtra("title", -1);

        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePhonePresenter.updatePhone();
            }
        });
        mTvGetCodeByPhone.setText("手机号：" + BGIApp.getInstance().getUser_2().getPhone());
    }

    @OnClick({R.id.btn_get_verification_code})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_get_verification_code) {
            mUpdatePhonePresenter.getVerificationCode();
        }
    }

    @Override
    public String getNewPassword() {
        return mEditPassword.getText().toString();
    }

    @Override
    public String getCode() {
        return mEdittextVerificationCode.getText().toString();
    }

    @Override
    public void showLoadingDialog() {
        showLoading(R.string.updating_phone);
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void stopCountdown() {
        // Zeroing the counter makes the worker's mCountSec > 1 test fail on its next pass, so the
        // loop exits and the button is restored.
        mCountSec = 0;
    }

    @Override
    public void autoCountdown() {
        mCountSec = 60;
        // Blocks repeat requests until the worker re-enables the button after its loop.
        mBtnGetVerificationCode.setClickable(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Starting at 60, each pass sleeps one second, then posts a runnable that shows
                // the current value with the seconds suffix and decrements it. The label runs 60,
                // 59 and so on down to 2, and once the counter reaches 1 the loop ends.
                while (mCountSec > 1) {
                    if (!isCurrentPage()) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnGetVerificationCode.setText(mCountSec + "秒");
                                mCountSec--;
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs however the loop ended (count reached, stopCountdown or page gone) to
                // restore the default label and make the button clickable again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnGetVerificationCode.setText("获取验证码");
                        mBtnGetVerificationCode.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCurrentPage = false;
    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }
}
