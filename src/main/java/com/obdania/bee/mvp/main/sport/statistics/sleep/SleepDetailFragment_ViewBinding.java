/*
 * Butter Knife binding for SleepDetailFragment. The constructor finds the recycler and the
 * target-completion container by id and writes them into the fragment's fields; a missing view or
 * wrong type makes findRequiredViewAsType throw. unbind nulls those fields and the stored target.
 */
package com.obdania.bee.mvp.main.sport.statistics.sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

public class SleepDetailFragment_ViewBinding implements Unbinder {
  private SleepDetailFragment target;

  @UiThread
  public SleepDetailFragment_ViewBinding(SleepDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", NoLimitRecyclerView.class);
    target.mLlTargetContainer = Utils.findRequiredViewAsType(source, R.id.ll_target_complete, "field 'mLlTargetContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepDetailFragment target = this.target;
    // unbind may run only once, since a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlTargetContainer = null;
  }
}
