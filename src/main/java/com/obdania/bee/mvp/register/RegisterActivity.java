/*
 * Registration screen that reads phone, code and password fields and hands button clicks to a
 * RegisterPresenter. The presenter calls back into the IRegisterView methods here. After a code is
 * requested, a worker thread counts down on the code button, and mCurrentPage stops it once the
 * screen is destroyed.
 */
package com.obdania.bee.mvp.register;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.BaseActivity;

public class RegisterActivity extends BaseActivity implements IRegisterView {
    /**
     * Countdown length in seconds shown on the code button after a code request succeeds.
     */
    private static final int DEFAULT_WAIT_TIME = 30;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    /**
     * Built during field initialisation, so the presenter's Handler attaches to the thread that
     * creates the activity, the UI thread.
     */
    RegisterPresenter mRegisterPresenter = new RegisterPresenter(this);
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.view_title)
    RelativeLayout mViewTitle;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.edittext_password)
    ClearEditText mEdittextPassword;
    /**
     * Read by the countdown thread on every tick; set false in onDestroy to end that thread's
     * loop.
     */
    private boolean mCurrentPage = true;

    /**
     * Written by the countdown thread and read inside posted UI runnables, so a label can show the
     * value after a later decrement.
     */
    int mCountSec;
    @Override
    protected void initView() {
        mTitle.setText(getString(R.string.title_register));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.btn_left, R.id.btn_get_verification_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_get_verification_code:
                mRegisterPresenter.getVerificationCode();
                break;
            case R.id.btn_register:
                mRegisterPresenter.register();
                break;
        }
    }

    @Override
    public String getUserName() {
        return mEdittextUsername.getText().toString();
    }

    @Override
    public String getCode() {
        return mEdittextVerificationCode.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEdittextPassword.getText().toString();
    }

    @Override
    public void toMainActivity() {
        // Only finishes this screen, returning to whatever screen started it.
        finish();
    }

    @Override
    public void setRandomCode(Integer code) {
        // The string concatenation turns a null code into the text "null".
        mEdittextVerificationCode.setText("" + code);
    }

    @Override
    public void showFailedError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void autoCountdown() {
        // Trace: starting at 30, the loop shows 30, 29 and so on down to 2, about one second each.
        // When mCountSec reaches 1 the loop exits and the button text and clickability are
        // restored.
        mCountSec = DEFAULT_WAIT_TIME;
        // Blocks a second request, and a second countdown thread, until the loop finishes.
        mBtnGetVerificationCode.setClickable(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Tick once per second until the countdown ends or the page is destroyed
                while (mCountSec > 1 && isCurrentPage()) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnGetVerificationCode.setText(mCountSec+"秒");
                            }
                        });
                        Thread.sleep(1000);
                        mCountSec--;
                    } catch (InterruptedException e) {
                        // An interrupt skips the decrement, so that tick repeats instead of ending
                        // the countdown.
                        e.printStackTrace();
                    }
                }
                // Also runs when the page was destroyed mid-countdown, since the loop exits on
                // either condition.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnGetVerificationCode.setText("点击获取验证码");
                        mBtnGetVerificationCode.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown thread sees this on its next check, up to a second later, and stops.
        mCurrentPage = false;
    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }
}
