/*
 * Shows the first-run guide pages and hands off to the welcome presenter when the user taps the
 * start button. Reaching the fourth page reveals the button and turns off paging. The tap records
 * that the guide was seen and starts the token check. Its result comes back through the view
 * methods that open login, the main screen or the profile form. The screen keeps navigation hidden
 * and ignores the back key.
 */
package com.obdania.bee.mvp.wellcom.wellcompager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.event.EventController;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.obdania.bee.mvp.wellcom.WellcomContract;
import com.obdania.bee.mvp.wellcom.WellcomPresenter;
import com.github.zackratos.ultimatebar.UltimateBar;

import me.relex.circleindicator.CircleIndicator;

import qiu.niorgai.StatusBarCompat;

public class WellcomImagePagerActivity extends BaseActivity implements WellcomContract.View {
    private static final String POSITION = "position";
    @BindView(R.id.view_pager)
    WellcomViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator springIndicator;
    @BindView(R.id.btn_experience)
    TextView mBtnExprience;

    /**
     * The presenter gets this activity as its view, so its results call back into the view methods
     * below.
     */
    WellcomContract.Presenter mPresenter = new WellcomPresenter(this);

    @Override
    protected void initView() {
        mViewPager.setAdapter(new WellcomImageAdapter(mContext));
        StatusBarCompat.translucentStatusBar(this,true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Index 3 is the fourth page; once it is reached, the indicator is hidden and
                // paging is turned off on the pager.
                if (position == 3) {
                    showStartButton();
                } else {
                    // Hiding only removes the button; it does not bring back the indicator or
                    // re-enable paging.
                    hidStartBtton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        springIndicator.setViewPager(mViewPager);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every gain of focus, so the navigation bar stays hidden after the window
        // comes back to the front.
        if (hasFocus) {
            UltimateBar.Companion.with(this).applyNavigation(true).create().hideBar();
        }
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 only hide the navigation bar. From 19 on, the sticky immersive flag lets a
        // swipe show the bars briefly before they hide again.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void hidStartBtton() {
        mBtnExprience.setVisibility(View.GONE);

    }

    private void showStartButton() {
        mBtnExprience.setVisibility(View.VISIBLE);
        springIndicator.setVisibility(View.GONE);
        mViewPager.setPagingEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_experience)
    public void onViewClicked() {
        EventController.handleQuicklyClick(new EventController.QuicklyClickCallBack() {
            @Override
            public void onSuccess() {
                // The flag is written right after the check is started, so the next launch skips
                // the guide even if this flow ends at login.
                mPresenter.checkToken();
                SharedPreferencesHelper.setBoolean("is_app_first_loaded"+WellcomPresenter.FIRST_LOAD_VERSION,true);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wellcom_image_pager;
    }

    /**
     * Back is swallowed, so the guide cannot be left except through the start button.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Empty, as this activity is the guide itself.
     */
    @Override
    public void toImagePagerView() {

    }

    @Override
    public void toLogin() {
        // This route and the main route finish the guide. The profile route leaves it on the back
        // stack.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void toMain() {
        // Opens the main screen with the two custom slide animations and finishes the guide.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this,
                R.anim.slide_in_left, R.anim.slide_out_left);
        ActivityCompat.startActivity(this, new Intent(this, MainActivity.class), optionsCompat.toBundle());
        finish();
    }

    @Override
    public void toCompleteUserInfo() {
        Intent intent = new Intent();
        // Passes 12001 under the "from" key to the profile screen.
        intent.putExtra("from", 12001);
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
    }
}
