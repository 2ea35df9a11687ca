/*
 * Fills the activity's tab layout and pager fields by looking up their ids under a root view, and
 * clears them again on unbind; the one-argument constructor uses the window's decor view as that
 * root.
 */
package com.obdania.bee.mvp.main.sport.target;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.NoScrollViewPager;

public class SportTargetActivity_ViewBinding implements Unbinder {
  private SportTargetActivity target;

  @UiThread
  public SportTargetActivity_ViewBinding(SportTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportTargetActivity_ViewBinding(SportTargetActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportTargetActivity target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableLayout = null;
    target.mContainer = null;
  }
}
