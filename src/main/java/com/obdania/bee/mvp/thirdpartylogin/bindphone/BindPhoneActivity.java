/*
 * Screen where a third-party account enters a phone number and verification code to bind it.
 * Clicks are forwarded to BindPhonePresenter, which reads the inputs back through getPhoneNum and
 * getCode and drives navigation and the resend countdown. The countdown runs on a pool thread that
 * sleeps between ticks and posts label updates to the UI thread. mCountSec, mCountdownGen and
 * mCurrentPage are shared between those threads.
 */
package com.obdania.bee.mvp.thirdpartylogin.bindphone;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;

public class BindPhoneActivity extends BaseActivity implements BindPhoneContract.View {
    /**
     * Seconds the resend button stays disabled after a code request.
     */
    private static final int DEFAULT_WAIT_TIME = 30;
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    BindPhoneContract.Presenter mPresenter = new BindPhonePresenter(this);
    private int mCountSec;
    /**
     * Cleared in onDestroy so that a running countdown loop stops after its current sleep.
     */
    private volatile boolean mCurrentPage = true;
    /**
     * Incremented by each autoCountdown. A loop or UI update whose captured generation no longer
     * matches belongs to an older countdown, so it stops or does nothing, and two quick requests
     * cannot both tick the label.
     */
    private volatile int mCountdownGen;

    @Override
    protected void initView() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_thirdparty_bind_phone;
    }

    /**
     * Submit binds with the current field values; the code button requests a code for the number
     * typed at that moment.
     */
    @OnClick({R.id.submit, R.id.btn_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                mPresenter.bindByCode();
                break;
            case R.id.btn_get_verification_code:
                mPresenter.getVerificationCode(getPhoneNum());
                break;
        }
    }

    @Override
    public String getCode() {
        return mEdittextVerificationCode.getText().toString();
    }

    @Override
    public String getPhoneNum() {
        return mEdittextUsername.getText().toString();
    }

    @Override
    public void toMainActivity() {
        startActivity(MainActivity.class);
    }

    @Override
    public void toCompleteUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("from", 12001);
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void autoCountdown() {
        mCountSec = DEFAULT_WAIT_TIME;
        // Example: the first call captures gen 1. A second call before the first ends captures gen
        // 2, so the first loop exits at its next check and its pending updates return early.
        final int gen = ++mCountdownGen;
        // Disabled before the thread starts, so a second tap cannot request another code while
        // counting.
        mBtnGetVerificationCode.setClickable(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The loop also ends when mCountSec is zeroed by stopCountDown, or when
                // isCurrentPage() returns false, or when a newer countdown has started.
                while (mCountSec > 1 && isCurrentPage() && gen == mCountdownGen) {
                    try {
                        Thread.sleep(1_000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (gen != mCountdownGen) {
                                    return;
                                }
                                // The count is shown before it is decremented, so from 30 the
                                // ticks read 30, 29 and onward until the loop sees the count at 1
                                // or below.
                                mBtnGetVerificationCode.setText(mCountSec + "秒");
                                mCountSec--;
                            }
                        });
                    } catch (InterruptedException e) {
                        // TODO: 异常后操作
                        e.printStackTrace();
                    }
                }
                // Runs on every loop exit unless a newer countdown has started, so the button is
                // re-enabled, even after stopCountDown has already reset it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != mCountdownGen) {
                            return;
                        }
                        mBtnGetVerificationCode.setText("获取验证码");
                        mBtnGetVerificationCode.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void stopCountDown() {
        // Zeroing the count makes the background loop fail its mCountSec > 1 check on its next
        // pass.
        mCountSec = 0;
        mBtnGetVerificationCode.setClickable(true);
        mBtnGetVerificationCode.setText("获取验证码");
    }


    public boolean isCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass teardown so the countdown loop sees the page as gone.
        mCurrentPage = false;
        super.onDestroy();
    }

}
