/*
 * Binds the seven item views of a step-record row holder to their layout ids and later clears
 * them. The constructor looks each id up under the given row view and casts it, and unbind nulls
 * the fields and may run only once.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class StepStatisticsFragment$StepDayRecordAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private StepStatisticsFragment.StepDayRecordAdapter.BaseViewHolder target;

  @UiThread
  public StepStatisticsFragment$StepDayRecordAdapter$BaseViewHolder_ViewBinding(StepStatisticsFragment.StepDayRecordAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or belongs to a view
    // of another type, so the row layout must hold all seven ids with these types.
    target.mIvStepRecordType = Utils.findRequiredViewAsType(source, R.id.iv_step_record_type, "field 'mIvStepRecordType'", ImageView.class);
    target.mTvRecordStepType = Utils.findRequiredViewAsType(source, R.id.tv_record_step_type, "field 'mTvRecordStepType'", TextView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mViewStepType = Utils.findRequiredViewAsType(source, R.id.view_step_type, "field 'mViewStepType'", RelativeLayout.class);
    target.mTvRecordStep = Utils.findRequiredViewAsType(source, R.id.tv_record_step, "field 'mTvRecordStep'", TextView.class);
    target.mTvRecordCalori = Utils.findRequiredViewAsType(source, R.id.tv_record_calori, "field 'mTvRecordCalori'", TextView.class);
    target.mTvRecordDistance = Utils.findRequiredViewAsType(source, R.id.tv_record_distance, "field 'mTvRecordDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepStatisticsFragment.StepDayRecordAdapter.BaseViewHolder target = this.target;
    // A second unbind call reaches here with target already null and throws; clearing this.target
    // first is what lets the next call detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStepRecordType = null;
    target.mTvRecordStepType = null;
    target.mTvRecordTime = null;
    target.mViewStepType = null;
    target.mTvRecordStep = null;
    target.mTvRecordCalori = null;
    target.mTvRecordDistance = null;
  }
}
