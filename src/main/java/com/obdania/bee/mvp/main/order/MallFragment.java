/*
 * Shows one main-screen tab as a web page. The base web-view fragment calls back into this class
 * for its layout, its bound web view, the URL to load and its swipe-to-refresh container. initView
 * adds the refresh hookup, the tab title and the status-bar spacer. The view fields are set only
 * when the matching binding runs, so getWebView and getFreshLayout return null before then.
 */
package com.obdania.bee.mvp.main.order;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.main.MainWebViewFragment;
import com.obdania.bee.mvp.main.UrlEnum;

/**
 * 商城页面
 */
public class MallFragment extends MainWebViewFragment {
    @BindView(R.id.webview)
    X5ObserWebView mWebview;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.webview_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.status_padding_bar)
    View mStatusView;
    private MainActivity mActivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Casts the host activity; any host other than MainActivity throws ClassCastException
        // here.
        mActivity = (MainActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected X5ObserWebView getWebView() {
        return mWebview;
    }

    @Override
    protected void initView() {
        super.initView();
        initFreshLayout(mSwipeRefreshLayout);
        mTitle.setText(MainTabEnum.MALL.getTitle());
        // Below API 23 the status padding view is shown; from API 23 on it is GONE and takes no
        // space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mStatusView.setVisibility(View.VISIBLE);
        } else {
            mStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getUrl() {
        // Loads the order URL from UrlEnum.
        return UrlEnum.ORDER_URL.getUrl();
    }

    @Override
    protected ProgressBar getProgressBar() {
        return null;
    }

    @Override
    protected SwipeRefreshLayout getFreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onSelected() {

    }
}
