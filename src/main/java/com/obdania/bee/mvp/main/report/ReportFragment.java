/*
 * Shows the report tab as a web page through the same base-class callbacks as the other tabs, and
 * adds a tools popup. The popup is built in onCreate and shown from the tools button next to the
 * title. Its weigh entry opens WeighnActivity for a result, and a RESULT_OK answer reloads the
 * report page. As a View.OnClickListener, a click asks the loaded page to run its isMarkHander
 * JavaScript function.
 */
package com.obdania.bee.mvp.main.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.mvp.common.ble.weight.WeighnActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.main.MainWebViewFragment;
import com.obdania.bee.mvp.main.UrlEnum;
import com.orhanobut.logger.Logger;
import com.zyyoona7.popup.EasyPopup;

/**
 * 报告页面
 */
public class ReportFragment extends MainWebViewFragment implements View.OnClickListener {
    private static final String TAG = "ReportFragment";
    @BindView(R.id.webview)
    X5ObserWebView mWebview;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.webview_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_tools)
    ImageView mIvTools;
    @BindView(R.id.view_root)
    ViewGroup mViewRoot;
    @BindView(R.id.status_padding_bar)
    View mStatusView;

    Unbinder unbinder;
    /**
     * Request code that ties the WeighnActivity result back to onActivityResult.
     */
    private static final int REQUEST_UPDATE_WEIGHT = 1;
    private EasyPopup mCirclePop;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected X5ObserWebView getWebView() {
        return mWebview;
    }

    @Override
    protected void initView() {
        super.initView();
        // Enables the refresh layout explicitly before handing it to initFreshLayout.
        mSwipeRefreshLayout.setEnabled(true);
        initFreshLayout(mSwipeRefreshLayout);
        mTitle.setText(MainTabEnum.REPORT.getTitle());
        mIvTools.setImageDrawable(getResources().getDrawable(R.drawable.btn_tools_entry));
        // Below API 23 the status padding view is shown; from API 23 on it is GONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mStatusView.setVisibility(View.VISIBLE);
        } else {
            mStatusView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onSelected() {
    }
    @Override
    protected String getUrl() {
        return UrlEnum.REPORT_URL.getUrl();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the fragment's views are bound, so mViewRoot is still null when it
        // is passed to setDimView here; onViewClicked sets it again.
        mCirclePop = EasyPopup.create()
                .setContentView(getContext(), R.layout.layout_menu_report)
                .setFocusAndOutsideEnable(true)
                //设置是否背景昏暗以及昏暗的值和颜色
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                //参照 View 进行背景暗处理
                .setDimView(mViewRoot)
                .apply();
    }

    @Override
    public void onClick(View view) {
        if (mWebview != null) {
            // Runs a script in the loaded page; with no web view bound the call is skipped, but
            // the log line still fires.
            mWebview.loadUrl("javascript:isMarkHander()");
        }
        Logger.t(TAG).e("javascript:isMarkHander()");
    }

    @OnClick(R.id.btn_main_tools)
    public void onViewClicked() {
        // Passes the icon's measured width as the x offset and 2 dp converted to pixels as the y
        // offset.
        int offsetY = ScreenUtil.dip2px(2);
        mCirclePop.setDimView(mViewRoot);
        mCirclePop.showAtAnchorView(mIvTools, 2, 2, mIvTools.getMeasuredWidth(), offsetY);
        // The weigh button's listener is set again each time the popup opens, replacing the
        // previous one; it dismisses the popup before starting WeighnActivity.
        mCirclePop.findViewById(R.id.btn_weighn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCirclePop.dismiss();
                        startActivityForResult(new Intent(getContext(), WeighnActivity.class), REQUEST_UPDATE_WEIGHT);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_UPDATE_WEIGHT reloads the page; cancelled or other
        // results leave the page as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UPDATE_WEIGHT) {
            mWebview.reload();
        }
    }

}
