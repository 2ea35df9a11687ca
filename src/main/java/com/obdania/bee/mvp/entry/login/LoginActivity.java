/*
 * Hosts the password-login, register and code-login pages in one ViewPager. It moves between them,
 * or leaves for the main or profile screens, when its fragments post event-bus codes. initView
 * fills the pager and builds the progress dialog. onCreate registers the WeChat API that the
 * WeChat button uses later. onResume and onPause start and stop the background GIF. The
 * third-party login area is hidden when the register or code-login page is selected, and shown
 * again on the way back to password login.
 */
package com.obdania.bee.mvp.entry.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.entry.EntryActivity;
import com.obdania.bee.mvp.entry.loginbycode.LoginByCodeFragment;
import com.obdania.bee.mvp.entry.register.RegisterActivity;
import com.obdania.bee.mvp.entry.register.RegisterFragment;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 *
 * @Desc 进入页面 登录 注册页面
 */

public class LoginActivity extends EntryActivity {
    @BindView(R.id.tv_entry_title)
    TextView mTvEntry;
    @BindView(R.id.view_thirdpart_login)
    View mViewThirdpartLogin;
    @BindView(R.id.service_tips)
    TextView mServiceTips;
    @BindView(R.id.animation_genomics)
    ImageView ivAnimGenomics;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_gif)
    GifImageView mGifImageView;

    private EntryFragmentAdapter mAdapter;
    private AnimationDrawable mAnimationDfrawable;
    /**
     * Shared by showLoading and hideLoading; built in initView and rebuilt on demand if it is
     * null.
     */
    private MaterialDialog mProgressDialog;

    @Override
    protected void initView() {
        // Keeps the translucent status bar that EntryActivity sets.
        super.initView();
        // Page indices follow the adapter array: 0 is password login, 1 is register and 2 is code
        // login. onEvent and showLoginByCodeView depend on this order.
        mViewPager.setAdapter(mAdapter = new EntryFragmentAdapter(getSupportFragmentManager()));
        mProgressDialog = buildProgressDialog();
        initServiceTipsColor();
    }

    /**
     * The iv_gif background must be a GifDrawable, or this cast fails; stopAnim relies on the same
     * thing.
     */
    private void startAnim() {
        ((GifDrawable) mGifImageView.getBackground()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GIF runs only while the activity is in the foreground: it starts here and stops in
        // onPause.
        startAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAnim();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (mProgressDialog != null) mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void stopAnim() {
        ((GifDrawable) mGifImageView.getBackground()).stop();
    }

    //注册 登录页面切换逻辑
    @Override
    public void onEvent(Event event) {
        // Codes come from the fragments through EventBusUtil. For example, LoginFragment posts
        // 1003 from its register button, which lands here on page 1 with the title changed and
        // third-party login hidden.
        switch (event.getCode()) {
            case 1001:
                toMainActivity();
                break;
            case 1002:
                toCompleteUserInfo();
                break;
            case 1003:
                mTvEntry.setText(R.string.register);
                mViewPager.setCurrentItem(1);
                mViewThirdpartLogin.setVisibility(View.GONE);
                break;
            case 1004:
                mTvEntry.setText(R.string.account_login);
                mViewPager.setCurrentItem(0);
                mViewThirdpartLogin.setVisibility(View.VISIBLE);
                break;
            // Same result as 1004: back to the password-login page with third-party login shown.
            case 1005:
                mTvEntry.setText(R.string.account_login);
                mViewPager.setCurrentItem(0);
                mViewThirdpartLogin.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initServiceTipsColor() {
        // The whole string is bolded and appended after any text the layout already put in the
        // view; it does not replace that text.
        String contentString = getResources().getString(R.string.service_tips_content);
        SpannableString spannableString = new SpannableString(contentString);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mServiceTips.append(spannableString);
    }

    //微信注册
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with WeChat when the activity is created, so api is ready before any click on
        // the WeChat button.
        regToWx();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the bars again each time the window gets focus back, for example after a dialog
        // closes.
        if (hasFocus) {
            UltimateBar.Companion.with(this)
                    .applyNavigation(true)
                    .create()
                    .hideBar();
        }//fullScreen
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng social SDK so the third-party flows started from this
        // screen receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.login_by_weixin, R.id.service_tips, R.id.btn_get_data, R.id.tv_login_by_code})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; ids with no case do nothing.
        switch (view.getId()) {
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_by_weixin:
                // Starts WeChat authorization. The snsapi_userinfo scope asks for profile access,
                // and WeChat returns the state value unchanged in its response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.service_tips:
                // The terms page reuses the service-tips string as its title.
                WebViewActivity.showWeb(mContext, "https://terms.example/bee-html5/index/termsOfService.htm",
                        getResources().getString(R.string.service_tips_content));
                break;
            case R.id.tv_login_by_code:
                showLoginByCodeView();
                break;
        }
    }

    /**
     * Shows the code-login page (index 2) and hides third-party login, as the register case does.
     */
    private void showLoginByCodeView() {
        mTvEntry.setText(R.string.login_by_code);
        mViewThirdpartLogin.setVisibility(View.GONE);
        mViewPager.setCurrentItem(2);
    }

    @Override
    public void showLoading() {
        // The null check covers a dialog that was never built.
        if (mProgressDialog == null) {
            mProgressDialog = buildProgressDialog();
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // hide() keeps the dialog instance, so the next showLoading only has to call show().
        if (mProgressDialog != null) mProgressDialog.hide();
    }

    private MaterialDialog buildProgressDialog() {
        return DialogManager.getInstance().initProgressDialog(this, R.string.logining);
    }

    public void toMainActivity() {
        // Reuses the intent that launched this activity with its target changed to MainActivity,
        // so any launch extras are carried over.
        startActivity(getIntent().setClass(this, MainActivity.class));
    }

    public void toCompleteUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("from", 12001);
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Backs the pager with a fixed array of three fragments created together with the adapter.
     * getItem returns the same instances every time.
     */
    class EntryFragmentAdapter extends FragmentPagerAdapter
    {
        private Fragment mTabFragments[] = {new LoginFragment(), new RegisterFragment(), new LoginByCodeFragment()};

        public EntryFragmentAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return mTabFragments[position];
        }

        @Override
        public int getCount()
        {
            return mTabFragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // 不销毁页面，保留各个 Fragment
        }
    }
}
