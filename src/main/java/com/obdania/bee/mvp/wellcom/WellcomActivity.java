/*
 * Splash screen that waits DELAY_TIME milliseconds and then asks the presenter to check. The
 * presenter answers through one of four navigation callbacks. Each callback starts its target
 * activity and finishes this one, so the splash does not stay on the back stack. onDestroy cancels
 * the pending check so it cannot fire on a destroyed activity.
 */
package com.obdania.bee.mvp.wellcom;

import android.content.Intent;
import android.os.Handler;

import com.obdania.bee.R;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.obdania.bee.mvp.wellcom.wellcompager.WellcomImagePagerActivity;

/**
 * 启动页：显示片刻后由 WellcomPresenter 决定去引导页、登录、主页还是完善资料，然后关闭自己。
 */
public class WellcomActivity extends BaseActivity implements WellcomContract.View {
    /**
     * 与 WellcomPresenter.DELAY_TIME 相同（那里是 private）
     */
    private static final int DELAY_TIME = 1000;
    /**
     * Created on the main thread with the activity, so tasks posted to it run on the main thread.
     */
    private final Handler mHandler = new Handler();
    WellcomContract.Presenter mPresenter = new WellcomPresenter(this);

    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            mPresenter.checkFirstLoadApp();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_wellcom;
    }

    @Override
    protected void initView() {
        // Posted once per initView. With DELAY_TIME at 1000, the check starts about one second
        // after the view is set up.
        mHandler.postDelayed(mCheckTask, DELAY_TIME);
    }

    @Override
    public void toImagePagerView() {
        startActivity(WellcomImagePagerActivity.class);
        finish();
    }

    @Override
    public void toLogin() {
        // waitWebViewInit 在线程池里回调
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because this runs inside runOnUiThread, the launch and finish happen on the main
                // thread even when toLogin is called from another thread.
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void toMain() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void toCompleteUserInfo() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("from", 12001);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback keeps the check from firing after the activity is gone, for
        // example when the user leaves within the first second.
        mHandler.removeCallbacks(mCheckTask);
        super.onDestroy();
    }
}
