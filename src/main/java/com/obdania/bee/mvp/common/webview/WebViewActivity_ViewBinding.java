/*
 * Fills the web activity's web view, swipe-refresh container, title bar and root layout fields
 * from its layout. When no root is passed, the window's decor view is used. unbind nulls all four
 * fields and throws IllegalStateException if the binding was already cleared.
 */
package com.obdania.bee.mvp.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.X5ObserWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each of the four lookups throws at bind time if the id is missing from the layout or names a
    // view of a different type, so the layout must provide all of them.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5ObserWebView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    // mRootView is bound as a LinearLayout, so R.id.ll_root must be one.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSwipeRefreshLayout = null;
    target.mTitleView = null;
    target.mRootView = null;
  }
}
