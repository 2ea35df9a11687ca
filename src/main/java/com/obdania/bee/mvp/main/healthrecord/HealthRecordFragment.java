/*
 * Shows the health record page in a web view inside a main-tab fragment. It supplies the base
 * class with its layout, web view, refresh layout and start url, and reloads the web view with a
 * url handed back from another screen.
 */
package com.obdania.bee.mvp.main.healthrecord;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.mvp.main.MainWebViewFragment;
import com.obdania.bee.mvp.main.UrlEnum;

public class HealthRecordFragment extends MainWebViewFragment {
    @BindView(R.id.webview)
    X5ObserWebView mWebview;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.webview_progressbar)
    ProgressBar mProgressBar;

    @Override
    protected void initView() {
        super.initView();
        initFreshLayout(mSwipeRefreshLayout);
    }

    @Override
    protected SwipeRefreshLayout getFreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected X5ObserWebView getWebView() {
        return mWebview;
    }

    @Override
    protected String getUrl() {
        return UrlEnum.HEALTH_URL.getUrl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_record;
    }

    @Override
    protected ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and only request code 100 is handled. data is dereferenced
        // without a null check, so it must carry a "url" extra.
        if(resultCode == -1){
            if(requestCode == 100){
                String interVenorUrl = data.getStringExtra("url");
                freshHeatlthRecord(interVenorUrl);
            }
        }
    }

    private void freshHeatlthRecord(String url){
        // The web view field is nulled when the views are unbound, so a result arriving after that
        // is dropped instead of throwing.
        if(mWebview != null){
            mWebview.loadUrl(url);
        }
    }
}
