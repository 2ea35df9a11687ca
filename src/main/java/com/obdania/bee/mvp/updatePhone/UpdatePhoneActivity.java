/*
 * Screen for changing or binding the signed-in user's phone number with a verification code. The
 * title bar's right button submits through UpdatePhonePresenter, and the code button requests a
 * code. The presenter reads the inputs back through getPhoneNum and getCode. A pool thread counts
 * the resend button down from 60, sleeping a second per tick and posting label changes to the UI
 * thread. It stops when the count reaches 1 or below, when the page is destroyed, or when
 * stopCountdown zeroes the count.
 */
package com.obdania.bee.mvp.updatePhone;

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
import com.obdania.bee.mvp.model.User;

public class UpdatePhoneActivity extends BaseActivity implements UpdatePhoneContract.View {
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.tv_old_phone)
    TextView tvPhone;
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    @BindView(R.id.submit)
    Button mSubmit;
    private int mTitleResId;
    private UpdatePhonePresenter mUpdatePhonePresenter;
    /**
     * Read once when the activity object is created; its phone number is shown only when the title
     * marks this as an update.
     */
    private User mUser = BGIApp.getInstance().getUser_2();
    private int mCountSec;
    /**
     * Shared with the countdown thread, which reads it through isCurrentPage on every pass.
     */
    private boolean mCurrentPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUpdatePhonePresenter = new UpdatePhonePresenter(this);
    }

    @Override
    protected void initView() {
        // Falls back to -1 when no title extra was passed, and that value is treated as bind mode
        // below.
        mTitleResId = getIntent().getIntExtra("title", -1);
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUpdatePhonePresenter.updatePhone();
            }
        });
        // Any title other than update_phone, including a missing one, shows the bind prompt
        // instead of the current number.
        if (mTitleResId != R.string.update_phone) {
            tvPhone.setText("请输入手机号进行绑定");
        } else {
            tvPhone.setText("当前手机号：" + mUser.getPhone());
        }
    }

    @OnClick(R.id.btn_get_verification_code)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                mUpdatePhonePresenter.getVerificationCode();
                break;
        }
    }

    @Override
    public String getPhoneNum() {
        return mEdittextUsername.getText().toString();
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
        // Only clears the count. The running loop exits on its next check, and its final step
        // restores the label and clickability.
        mCountSec = 0;
    }

    @Override
    public void autoCountdown() {
        // Starting at 60, with the loop running while the count is above 1, the label shows 60
        // down to about 2 before the reset.
        mCountSec = 60;
        mBtnGetVerificationCode.setClickable(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (mCountSec > 1 && isCurrentPage()) {
                    try {
                        Thread.sleep(1_000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label is set before the decrement, so each tick shows the
                                // seconds left at the start of that tick.
                                mBtnGetVerificationCode.setText(mCountSec + "秒");
                                mCountSec--;
                            }
                        });
                    } catch (InterruptedException e) {
                        // TODO: 异常后操作
                        e.printStackTrace();
                    }
                }
                // Runs on every loop exit, whether the count ran out, stopCountdown zeroed it, or
                // the page was destroyed.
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
        // Set after the superclass teardown; a loop still running sees it at its next check, exits
        // and posts the reset.
        mCurrentPage = false;
    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_update_phone;
    }
}
