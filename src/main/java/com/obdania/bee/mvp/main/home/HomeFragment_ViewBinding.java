/*
 * Assigns the home tab's banner, tool and service icons, title and status bar views, scroll view
 * and refresh layout to fragment fields from the given root. Clicks on the service button go to
 * onViewClicked together with the clicked view. unbind nulls every field, detaches that listener
 * and throws if called twice.
 */
package com.obdania.bee.mvp.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View btnServiceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mBtnMainTools = Utils.findRequiredViewAsType(source, R.id.btn_main_tools, "field 'mBtnMainTools'", RelativeLayout.class);
    // titleView and mStatusBarView are bound as plain Views with no cast, so any view type at
    // these ids is accepted.
    target.titleView = Utils.findRequiredView(source, R.id.main_title_view, "field 'titleView'");
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_padding_bar, "field 'mStatusBarView'");
    target.mIvTools = Utils.findRequiredViewAsType(source, R.id.iv_tools, "field 'mIvTools'", ImageView.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'mIvService'", ImageView.class);
    target.mIvMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'mIvMessageIcon'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    // The service button is not stored on the fragment; only this binding keeps it, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onViewClicked'");
    btnServiceView = view;
    // The debouncing listener ignores a second click until its queued reset runs, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mBtnMainTools = null;
    target.titleView = null;
    target.mStatusBarView = null;
    target.mIvTools = null;
    target.mIvService = null;
    target.mIvMessageIcon = null;
    target.mScrollView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener drops its captured reference to the fragment.
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
  }
}
