/*
 * Connects the three text views of one record row to a BaseViewHolder by looking each up by id
 * under the row view, and clears them again on unbind. The constructor must run before the
 * holder's fields are read. unbind may run only once, because it nulls target and a second call
 * throws.
 */
package com.obdania.bee.mvp.main.sport.wearrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class WearRecordActivity$WearRecordAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private WearRecordActivity.WearRecordAdapter.BaseViewHolder target;

  @UiThread
  public WearRecordActivity$WearRecordAdapter$BaseViewHolder_ViewBinding(WearRecordActivity.WearRecordAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvWearType = Utils.findRequiredViewAsType(source, R.id.tv_wear_type, "field 'mTvWearType'", TextView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearRecordActivity.WearRecordAdapter.BaseViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated unbind fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordTime = null;
    target.mTvWearType = null;
    target.mTvDurationTime = null;
  }
}
