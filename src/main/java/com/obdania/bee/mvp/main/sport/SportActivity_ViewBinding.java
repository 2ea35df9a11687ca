/*
 * Connects SportActivity's tab layout, pager and title view to views by id, with each lookup
 * required. unbind clears them again and throws if called twice.
 */
package com.obdania.bee.mvp.main.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.NoScrollViewPager;

public class SportActivity_ViewBinding implements Unbinder {
  private SportActivity target;

  @UiThread
  public SportActivity_ViewBinding(SportActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportActivity_ViewBinding(SportActivity target, View source) {
    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NoScrollViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the three fields are null, so any later use of them in the activity throws
    // NullPointerException.
    target.mTableLayout = null;
    target.mContainer = null;
    target.mTitleView = null;
  }
}
