/*
 * Connects ReportFragment's seven view fields to views by id within a root, routes taps on the
 * tools button to onViewClicked, and undoes both in unbind. Every lookup is required, so a missing
 * id fails during binding. The button is kept in btnMainToolsView only so that unbind can detach
 * its listener.
 */
package com.obdania.bee.mvp.main.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.X5ObserWebView;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View btnMainToolsView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", X5ObserWebView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvTools = Utils.findRequiredViewAsType(source, R.id.iv_tools, "field 'mIvTools'", ImageView.class);
    target.mViewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'mViewRoot'", ViewGroup.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.status_padding_bar, "field 'mStatusView'");
    // The description string names the method because this view is looked up only for its click
    // handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_main_tools, "method 'onViewClicked'");
    btnMainToolsView = view;
    // DebouncingOnClickListener drops further taps until a reset posted to the main thread runs,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mTitle = null;
    target.mIvTools = null;
    target.mViewRoot = null;
    target.mStatusView = null;

    btnMainToolsView.setOnClickListener(null);
    btnMainToolsView = null;
  }
}
