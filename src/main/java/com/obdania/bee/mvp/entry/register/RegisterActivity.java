/*
 * Runs the registration screen as an activity. ButterKnife binds its fields and click handler, and
 * each click goes to a RegisterPresenter that uses this activity as its view. The presenter calls
 * back through RegisterContract.View to read the three inputs, show errors, start the resend
 * countdown or leave the screen. The countdown runs on the app's thread pool and updates the
 * button through runOnUiThread, so mCountSec and mCurrentPage are shared with the UI thread.
 * onDestroy clears mCurrentPage, which ends the loop, and a successful registration opens
 * UserInfoActivity and finishes this screen.
 */
package com.obdania.bee.mvp.entry.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.entry.EntryActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;

public class RegisterActivity extends EntryActivity implements RegisterContract.View {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.view_title)
    RelativeLayout mViewTitle;
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    @BindView(R.id.edittext_password)
    ClearEditText mEdittextPassword;
    @BindView(R.id.service_tips)
    TextView mServiceTips;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Built when the activity object is created, before any view is bound. The presenter only
     * calls back into the view from click-driven methods, and by then the bindings exist.
     */
    RegisterPresenter mRegisterPresenter = new RegisterPresenter(this);
    /**
     * Seconds left in the resend countdown. The worker thread in autoCountdown writes it, and the
     * label updates posted to the UI thread read it.
     */
    int mCountSec;
    /**
     * Cleared in onDestroy. The countdown loop polls it through isCurrentPage so it can stop once
     * the activity is gone.
     */
    private boolean mCurrentPage = true;

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle.setText(getString(R.string.title_register));
        initServiceTipsColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_left,
            R.id.btn_get_verification_code,
            R.id.btn_register,
            R.id.service_tips})
    public void onViewClicked(View view) {
        // Each id here is bound to this method in RegisterActivity_ViewBinding. Back finishes the
        // screen, the code and register buttons hand off to the presenter, and the terms text
        // opens a web page.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_get_verification_code:
                // Passes the typed phone number. The presenter checks its format before any
                // request and starts the countdown only after the server accepts.
                mRegisterPresenter.getVerificationCode(getUserName());
                break;
            case R.id.btn_register:
                // Takes no arguments because the presenter reads username, code and password back
                // through the getters below.
                mRegisterPresenter.register();
                break;
            case R.id.service_tips:
                // The in-app web view is titled with the same resource string that
                // initServiceTipsColor underlines.
                WebViewActivity.showWeb(mContext, "https://app.example/html5/index/termsOfService.htm", getResources().getString(R.string.service_tips_content));
                break;
        }
    }

    /**
     * Returns the raw field text without trimming, and leaves all format checks to the presenter.
     */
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
        // Only finishes, which returns to whatever screen started this one.
        finish();
    }

    @Override
    public void setRandomCode(Integer randomCode) {

        // Concatenating with an empty string turns the Integer into text, so a null argument would
        // display as the word null.
        mEdittextVerificationCode.setText(randomCode + "");
    }

    @Override
    public void autoCountdown() {
        // From 60 with the loop test mCountSec > 1, the label shows 60 down to 2, one second
        // apart. The loop then exits after 59 sleeps with mCountSec at 1.
        mCountSec = 60;
        // Made unclickable on the UI thread before the worker starts, so taps are ignored until
        // the reset block below restores it.
        mBtnGetVerificationCode.setClickable(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (mCountSec > 1 && isCurrentPage()) {
                    try {
                        // Views may only be changed on the UI thread, so each tick posts the label
                        // update instead of setting it from the worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnGetVerificationCode.setText(mCountSec + "\u79d2");
                            }
                        });
                        // If the sleep throws, the catch skips the decrement, so that tick is
                        // repeated rather than counted.
                        Thread.sleep(1000L);
                        mCountSec--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs once the count reaches 1 or the page is gone, and restores the button's
                // label text and clickability.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnGetVerificationCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        mBtnGetVerificationCode.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Underlines the whole terms string and appends it, so any text the layout already gives the
     * view stays in front of it.
     */
    private void initServiceTipsColor() {
        String tipConent = getResources().getString(R.string.service_tips_content);
        SpannableString spannableTips = new SpannableString(tipConent);
        spannableTips.setSpan(new UnderlineSpan(), 0, spannableTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServiceTips.append(spannableTips);
    }

    @Override
    public void toCompleteUserInfo() {
        Intent intent = new Intent();
        // Passes a fixed "from" value for UserInfoActivity to read. The finish below means back
        // does not return to the registration form.
        intent.putExtra("from", 12001);
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker sees this at its next loop check, about one second later at most.
        mCurrentPage = false;
    }

    public boolean isCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void showErrormsg(String errorMessage) {
        // The message shows for 3000 ms and is then hidden with INVISIBLE, so the layout keeps its
        // space. Each call schedules its own hide: a second message shown 2000 ms after the first
        // is hidden 1000 ms later by the first call's timer.
        mTvTips.setText(errorMessage);
        mTvTips.setVisibility(View.VISIBLE);
        // A Handler created here attaches to the calling thread's looper, so this method has to
        // run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTips.setVisibility(View.INVISIBLE);
            }
        }, 3000L);
    }

    @Override
    public void hideLoading() {}

    @Override
    public void showFailedError() {}

    @Override
    public void showLoading() {}
}
