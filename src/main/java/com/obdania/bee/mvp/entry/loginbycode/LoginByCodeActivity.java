/*
 * Hosts the login-by-verification-code screen as an activity. It builds a LoginByCodePresenter,
 * forwards button clicks to it, and acts as the view that the presenter reads input from and
 * drives. When a code is requested, the presenter calls autoCountdown. That runs a 60-second label
 * countdown on a pool thread, which posts each tick back to the UI thread. stopCountDown and
 * onDestroy end the countdown early. mCountGen, a generation counter, lets each countdown tell
 * whether it is still the newest, so a stale loop and its posted updates do nothing.
 */
package com.obdania.bee.mvp.entry.loginbycode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.entry.EntryActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;

public class LoginByCodeActivity extends EntryActivity implements LoginByCodeContract.View {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mTvGetVerification;
    @BindView(R.id.service_tips)
    TextView mServiceTips;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    private LoginByCodePresenter mPresenter;
    /**
     * Seconds left in the countdown. The pool-thread loop reads it, and only the UI-thread tick
     * decrements it.
     */
    private int mCountSec;
    /**
     * Cleared in onDestroy so the countdown loop and its posted runnables stop touching views once
     * the activity is destroyed.
     */
    private volatile boolean mCurrentPage = true;
    /**
     * Incremented by each autoCountdown and each stopCountDown. A countdown keeps the value it got
     * at start and gives up as soon as the field no longer matches it.
     */
    private volatile int mCountGen;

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
        super.initView();
        initServiceTipsColor();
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

    @Override
    public void autoCountdown() {
        mCountSec = 60;
        // Example: the first call sets gen to 1. A second call before that loop ends makes
        // mCountGen 2, so the first loop exits at its next check and its pending ticks and final
        // reset return early.
        final int gen = ++mCountGen;
        // Repeat requests are blocked while counting. stopCountDown or the final reset makes the
        // button clickable again.
        mTvGetVerification.setClickable(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second on the pool thread, then posts one label update.
                // When ticks land before the next check, the label runs from 60 down to 2 seconds,
                // and the loop exits when mCountSec reaches 1.
                while (mCountSec > 1 && isCurrentPage() && gen == mCountGen) {
                    try {
                        Thread.sleep(1000);
                        LoginByCodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the page may have been
                                // destroyed, or a newer countdown started, during the sleep.
                                if (!isCurrentPage() || gen != mCountGen) return;
                                mTvGetVerification.setText(mCountSec + "秒");
                                mCountSec--;
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the loop goes on to its next
                        // check.
                        e.printStackTrace();
                    }
                }
                // Restores the label and clickability on the UI thread, unless the page is gone or
                // a newer countdown or stopCountDown has taken over.
                LoginByCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCurrentPage() || gen != mCountGen) return;
                        mTvGetVerification.setText("获取验证码");
                        mTvGetVerification.setClickable(true);
                    }
                });
            }
        });

    }

    @Override
    public void stopCountDown() {
        // Zero fails the background loop's mCountSec > 1 test at its next check, so the loop exits.
        mCountSec = 0;
        // Moves to a new generation so the running countdown's queued ticks and final reset return
        // early. The label and clickability are reset here directly instead.
        ++mCountGen;
        mTvGetVerification.setClickable(true);
        mTvGetVerification.setText("获取验证码");

    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void showCode(Integer code) {
        // String concatenation turns the Integer into its decimal text.
        mEdittextVerificationCode.setText(code + "");
    }

    /**
     * All four views go through this one handler, and the switch picks the action by view id. On
     * login, the presenter reads the input fields itself through getUsername and getCode.
     */
    @OnClick({R.id.btn_left,
            R.id.btn_get_verification_code,
            R.id.btn_login,
            R.id.service_tips
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                //获取验证码
                mPresenter.getVerificationCode(getUsername());
                break;
            case R.id.btn_login:
                //登录
                mPresenter.loginByCode();
                break;
            case R.id.btn_left:
                mContext.finish();
                break;
            case R.id.service_tips:
                // Opens the terms page in the in-app web view, titled with the same service tips
                // string that the link text shows.
                WebViewActivity.showWeb(mContext, "https://terms.example/bee-html5/index/termsOfService.htm",
                        getResources().getString(R.string.service_tips_content));
                break;
            default:
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login_by_code;
    }

    /**
     * Appends the service tips text, underlined over its whole length, after whatever the view
     * already shows. SPAN_EXCLUSIVE_EXCLUSIVE keeps the underline from spreading onto text
     * inserted at either end.
     */
    private void initServiceTipsColor() {
        String content = getResources().getString(R.string.service_tips_content);
        SpannableString spannableString = new SpannableString(content);

        spannableString.setSpan(
                new UnderlineSpan(),
                0,
                spannableString.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServiceTips.append(spannableString);
    }

    @Override
    public void toCompleteUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("from", 12001);
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void showErrormsg(String str) {
        // The message stays visible for three seconds. The Handler created below binds to the
        // calling thread's looper and posts the hide 3000 ms later.
        mTvTips.setText(str);
        mTvTips.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mTvTips.setVisibility(View.INVISIBLE);
            }
        };
        handler.postDelayed(runnable, 3000);

    }
}
