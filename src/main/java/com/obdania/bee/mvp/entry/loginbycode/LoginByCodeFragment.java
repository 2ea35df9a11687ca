/*
 * Offers the same login-by-verification-code flow as the activity, but inside a fragment. Instead
 * of starting activities, it signals its host through EventBusUtil events: 1001 from
 * toMainActivity, 1002 from toCompleteUserInfo, and 1003 and 1004 from its register and login
 * buttons. The code countdown works as in the activity: a pool thread sleeps and posts ticks to
 * the host activity's UI thread, and mCountGen marks the newest countdown so stopped or replaced
 * ones do nothing. Errors appear as toasts, and loading appears as a MaterialDialog.
 */
package com.obdania.bee.mvp.entry.loginbycode;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.constant.Constant;
import com.obdania.bee.common.event.EventController;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusUtil;

public class LoginByCodeFragment extends BaseFragment implements LoginByCodeContract.View {
    private LoginByCodePresenter mPresenter;
    @BindView(R.id.edittext_username)
    ClearEditText mEdittextUsername;
    @BindView(R.id.edittext_verification_code)
    ClearEditText mEdittextVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    TextView mTvGetVerification;
    private int mCountSec;
    /**
     * Read by the countdown loop on the pool thread as its page check.
     */
    private boolean mCurrentPage = true;
    /**
     * Incremented by autoCountdown and by stopCountDown. Each countdown compares it with the value
     * it got at start to know whether it is still current.
     */
    private volatile int mCountGen;

    /**
     * Null until showLoading builds the dialog, and null again after hideLoading dismisses it.
     */
    private MaterialDialog mProgressDialog;

    /**
     * Fragments are recreated through this public no-argument constructor, so every instance,
     * including a restored one, gets its own presenter.
     */
    public LoginByCodeFragment() {
        mPresenter = new LoginByCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_by_code;
    }

    @Override
    protected void initView() {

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
        EventBusUtil.sendEvent(1001);
    }

    @Override
    public void showLoading() {
        // Built lazily on show. hideLoading() dismisses the dialog, so the next show builds a new one.
        if (mProgressDialog == null) {
            mProgressDialog = buildProgressDialog();
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private MaterialDialog buildProgressDialog() {
        // Needs getActivity(), so a dialog can only be built while the fragment is attached.
        return DialogManager.getInstance().initProgressDialog(getActivity(), R.string.logining);
    }

    @Override
    public void autoCountdown() {
        mCountSec = 60;
        final int gen = ++mCountGen;
        // The button is both unclickable and disabled while counting. stopCountDown and the final
        // reset undo both.
        mTvGetVerification.setClickable(false);
        mTvGetVerification.setEnabled(false);
        BGIApp.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // getActivity() is checked because the fragment may detach during the countdown,
                // which ends the loop. With prompt ticks, the label runs from 60 down to 2 seconds
                // before the loop exits at 1.
                while (mCountSec > 1 && isCurrentPage() && getActivity() != null && gen == mCountGen) {
                    try {
                        Thread.sleep(1000);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the activity, the tick checks only the generation, not
                                // the page flag.
                                if (gen != mCountGen) return;
                                mTvGetVerification.setText(mCountSec + "秒");
                                mCountSec--;
                            }
                        });
                    } catch (Exception e) {
                        // Any failure is logged, including an interrupted sleep or a null activity
                        // at the post. The loop then goes on to its next check, which ends the
                        // loop if the activity is gone.
                        e.printStackTrace();
                    }
                }
                // Same guard for the final reset, which may run after the fragment has left its
                // activity. Skipped when stopCountDown or a newer countdown has taken over.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gen != mCountGen) return;
                            mTvGetVerification.setText("获取验证码");
                            mTvGetVerification.setClickable(true);
                            mTvGetVerification.setEnabled(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void stopCountDown() {
        // Zero fails the background loop's mCountSec > 1 test at its next check, so it exits.
        mCountSec = 0;
        // Moves to a new generation so the running countdown's queued ticks and final reset return
        // early. The button and label are restored here instead.
        ++mCountGen;
        mTvGetVerification.setClickable(true);
        mTvGetVerification.setEnabled(true);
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
     * For btn_tologin, the event is sent only from the onSuccess callback of
     * EventController.handleQuicklyClick. The other ids act at once.
     */
    @OnClick({
            R.id.btn_get_verification_code,
            R.id.btn_login,
            R.id.login_has_problom,
            R.id.btn_register,
            R.id.btn_tologin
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
            case R.id.login_has_problom:
                //遇到问题
                WebViewActivity.showWeb(getActivity(), Constant.URL.LOGIN_HELP_URL);
                break;
            case R.id.btn_register:
                //注册
                EventBusUtil.sendEvent(1003);
                break;
            case R.id.btn_tologin:
                //登录
                EventController.handleQuicklyClick(new EventController.QuicklyClickCallBack() {
                    @Override
                    public void onSuccess() {
                        EventBusUtil.sendEvent(1004);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void toCompleteUserInfo() {
        EventBusUtil.sendEvent(1002);
    }

    @Override
    public void showErrormsg(String str) {
        // Shown as a toast, so unlike the activity there is no view that needs hiding later.
        ToastUtil.show(str);
    }

}
