/*
 * Binds the scan screen's title view and list view to the activity's fields and clears them on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument form
 * accepts any root view. Both forms fail if an id is missing or has the wrong type.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.EmptyRecycleView;

public class ScanClingActivity_ViewBinding implements Unbinder {
  private ScanClingActivity target;

  @UiThread
  public ScanClingActivity_ViewBinding(ScanClingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanClingActivity_ViewBinding(ScanClingActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanClingActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
  }
}
