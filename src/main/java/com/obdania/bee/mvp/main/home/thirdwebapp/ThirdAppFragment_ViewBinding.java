/*
 * Connects the fragment's two view fields to views found by id under a given root view, and clears
 * them again on unbind.
 */
package com.obdania.bee.mvp.main.home.thirdwebapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class ThirdAppFragment_ViewBinding implements Unbinder {
  private ThirdAppFragment target;

  @UiThread
  public ThirdAppFragment_ViewBinding(ThirdAppFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an exception that names the field, so layout
    // mismatches show up at bind time.
    target.mThirdAppView = Utils.findRequiredViewAsType(source, R.id.view_thrid_app, "field 'mThirdAppView'", LinearLayout.class);
    target.mTvThirdAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_thrid_app_title, "field 'mTvThirdAppTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdAppFragment target = this.target;
    // A second unbind call throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThirdAppView = null;
    target.mTvThirdAppTitle = null;
  }
}
