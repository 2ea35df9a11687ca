/*
 * Base class for H5 tabs. Subclasses supply the web view, URL, an optional progress bar and an
 * optional refresh layout, and initView configures the web view and loads the URL. Navigation
 * inside the page is diverted to a separate web activity for result, and this tab reloads when
 * that activity returns RESULT_OK. Subclasses with a refresh layout must also call
 * initFreshLayout, and only once getWebView returns their view.
 */
package com.obdania.bee.mvp.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.WebViewManager;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 主界面中加载 H5 页面的 tab：带 cookie 加载 getUrl()，进度条、下拉刷新，
 * 页面内的跳转用 WebViewActivity 打开（request 100）
 */
public abstract class MainWebViewFragment extends TabFragment {
    public static final int REQUEST_CHILD_WEB = 100;

    /**
     * Called again from later callbacks, so it must keep returning the same non-null view.
     */
    protected abstract X5ObserWebView getWebView();

    protected abstract String getUrl();

    /**
     * May return null; every use here checks for it.
     */
    protected abstract ProgressBar getProgressBar();

    protected abstract SwipeRefreshLayout getFreshLayout();

    @Override
    protected void initView() {
        X5ObserWebView webView = getWebView();
        WebViewManager.initWebView(webView);
        // Cookies are synced before loadUrl so the first request carries them.
        WebViewManager.syncCookie(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 子页面单独打开，返回时由 onActivityResult 处理
                WebViewActivity.showWebForResult(MainWebViewFragment.this, url, REQUEST_CHILD_WEB);
                // Returning true keeps this tab's own page unchanged while the link opens
                // elsewhere.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getProgressBar() != null) {
                    getProgressBar().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getProgressBar() != null) {
                    getProgressBar().setVisibility(View.GONE);
                }
                if (getFreshLayout() != null) {
                    // Ends the pull-to-refresh spinner once a reload started by onRefresh
                    // finishes.
                    getFreshLayout().setRefreshing(false);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getProgressBar() != null) {
                    // newProgress runs from 0 to 100, matching a progress bar's default maximum.
                    getProgressBar().setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(getUrl());
    }

    /**
     * 子页面 closeChildWebToFresh 返回 RESULT_OK：刷新本页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHILD_WEB && resultCode == Activity.RESULT_OK) {
            // Other request codes or results leave the page untouched.
            getWebView().reload();
        }
    }

    protected void initFreshLayout(final SwipeRefreshLayout freshLayout) {
        freshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        freshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        freshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWebView().reload();
            }
        });
        // 网页滚动到顶部时才允许下拉刷新
        getWebView().setOnScrollChangedCallback(new X5ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is the vertical scroll offset. For example, at t = 0 a downward drag
                // refreshes, while at t = 120 the drag scrolls the page instead.
                freshLayout.setEnabled(t == 0);
            }
        });
    }
}
