/*
 * Binds the activity's list, swipe-refresh layout and empty view to their fields by id, and clears
 * them again in unbind.
 */
package com.obdania.bee.mvp.bgiactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.EmptyRecycleView;

public class BGIActiveActivity_ViewBinding implements Unbinder {
  private BGIActiveActivity target;

  @UiThread
  public BGIActiveActivity_ViewBinding(BGIActiveActivity target) {
    // This form searches the window's decor view, so it finds the views only after the activity's
    // content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BGIActiveActivity_ViewBinding(BGIActiveActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecycleView.class);
    target.mSwipeFreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeFreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BGIActiveActivity target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeFreshLayout = null;
    target.mEmptyView = null;
  }
}
