/*
 * Login by SMS code. Pressing get-code asks the presenter to check the phone number, and when it
 * passes, autoCountdown locks the button. A thread-pool loop then updates its label once a second
 * on the UI thread. mCountdownId works as a token: each countdown captures the value, and
 * stopCountDown or a newer countdown increments it. Older loops then end, and their queued label
 * updates are dropped. onDestroy clears mCurrentPage so that a running loop also stops once the
 * screen is gone.
 */
package com.obdania.bee.mvp.loginbycode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.main.MainActivity;

/**
 * Description：验证码登录<br>
 */
public class LoginByCodeActivity extends BaseActivity implements LoginByCodeContract.View {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mTvGetVerification;

    /** 验证码倒计时秒数 */
    private static final int DEFAULT_WAIT_TIME = 30;
    /**
     * Volatile because the countdown loop reads it from a pool thread.
     */
    private volatile boolean mCurrentPage = true;
    /** Identifies the countdown that currently owns the label. */
    private volatile int mCountdownId;
    private LoginByCodePresenter mPresenter;
    /** 等待时间秒数 */
    private int mCountSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new LoginByCodePresenter(this);
    }

    @Override
    protected void onDestroy() {
        mCurrentPage = false;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.login_by_code);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login_by_code;
    }

    @Override
    public String getCode() {
        return mEdittextVerificationCode.getText().toString();
    }

    @Override
    public String getUsername() {
        return mEdittextUsername.getText().toString();
    }

    @Override
    public void toMainActivity() {
        startActivity(MainActivity.class);
    }

    @Override
    public void showLoading() {
        showLoading(R.string.logining);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * 自动计时
     */
    @Override
    public void autoCountdown() {
        mCountSec = DEFAULT_WAIT_TIME;
        // Incrementing before capturing makes any older countdown's id stale straight away.
        final int id = ++mCountdownId;
        mTvGetVerification.setClickable(false);
        BGIApp.getInstance();
        BGIApp.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Starting from 30, each pass sleeps one second, then posts a label update showing
                // the current value and decrementing it: 30秒, 29秒, and so on. The loop ends once
                // mCountSec falls to 1 or the id changes.
                while (mCountSec > 1 && isCurrentPage() && id == mCountdownId) {
                    // 等待一秒钟
                    try {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because stopCountDown may run
                                // between the post and its execution.
                                if (id != mCountdownId) {
                                    return;
                                }
                                mTvGetVerification.setText(mCountSec + "秒");
                                mCountSec--;
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt skips that tick, and the loop goes back to re-check its
                        // condition.
                        e.printStackTrace();
                    }
                }
                // Skipped when stopCountDown() or a newer countdown has taken over the label.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id != mCountdownId) {
                            return;
                        }
                        mTvGetVerification.setText("点击获取验证码");
                        mTvGetVerification.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void stopCountDown() {
        // Zero ends the loop at its next check, and incrementing the id makes the loop's final
        // reset skip. That is why the label is restored right here.
        mCountSec = 0;
        mCountdownId++;
        mTvGetVerification.setClickable(true);
        mTvGetVerification.setText("点击获取验证码");
    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void showCode(Integer code) {
        // Turns the Integer into text; a null code would show the text "null".
        mEdittextVerificationCode.setText(code+"");
    }

    @OnClick({R.id.btn_left, R.id.btn_get_verification_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                mContext.finish();
                break;
            case R.id.btn_get_verification_code:
                // Passes the raw field text; the presenter checks the phone format without
                // trimming it.
                mPresenter.getVerificationCode(getUsername());
                break;
            case R.id.btn_login:
                mPresenter.loginByCode();
                break;
            default:
        }
    }
}
