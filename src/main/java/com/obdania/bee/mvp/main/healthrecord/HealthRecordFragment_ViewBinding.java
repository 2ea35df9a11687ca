/*
 * Looks up the three views the fragment declares and assigns them into its fields, then clears
 * those fields again on unbind. The constructor needs the inflated layout, and unbind can succeed
 * only once per binding.
 */
package com.obdania.bee.mvp.main.healthrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.X5ObserWebView;

public class HealthRecordFragment_ViewBinding implements Unbinder {
  private HealthRecordFragment target;

  @UiThread
  public HealthRecordFragment_ViewBinding(HealthRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", X5ObserWebView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRecordFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
  }
}
