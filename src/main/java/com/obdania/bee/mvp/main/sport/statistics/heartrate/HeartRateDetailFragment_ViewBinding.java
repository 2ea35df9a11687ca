/*
 * Binds HeartRateDetailFragment's two view fields: the constructor looks up range_view and
 * recycler in the source view and assigns them with type checks, and unbind sets them back to
 * null.
 */
package com.obdania.bee.mvp.main.sport.statistics.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

public class HeartRateDetailFragment_ViewBinding implements Unbinder {
  private HeartRateDetailFragment target;

  @UiThread
  public HeartRateDetailFragment_ViewBinding(HeartRateDetailFragment target, View source) {
    this.target = target;

    target.mRangeView = Utils.findRequiredViewAsType(source, R.id.range_view, "field 'mRangeView'", RangeView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", NoLimitRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateDetailFragment target = this.target;
    // A second unbind finds target already null and throws; target is cleared before the fields,
    // so the check sees the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRangeView = null;
    target.mRecyclerView = null;
  }
}
