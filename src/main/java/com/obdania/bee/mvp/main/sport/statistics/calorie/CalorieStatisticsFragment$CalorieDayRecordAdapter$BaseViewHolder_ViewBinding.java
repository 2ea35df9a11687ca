/*
 * Connects the three text views of a calorie record row to the fields of the row holder, and
 * clears them again. ButterKnife.bind on a BaseViewHolder resolves to this class by its name and
 * runs this constructor, which looks each view up by id in the row layout; unbind reverses that.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class CalorieStatisticsFragment$CalorieDayRecordAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private CalorieStatisticsFragment.CalorieDayRecordAdapter.BaseViewHolder target;

  @UiThread
  public CalorieStatisticsFragment$CalorieDayRecordAdapter$BaseViewHolder_ViewBinding(
      CalorieStatisticsFragment.CalorieDayRecordAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the row
    // layout must contain all three TextViews.
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvRecordCalorieType = Utils.findRequiredViewAsType(source, R.id.tv_record_calorie_type, "field 'mTvRecordCalorieType'", TextView.class);
    target.mTvRecordCalori = Utils.findRequiredViewAsType(source, R.id.tv_record_calori, "field 'mTvRecordCalori'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalorieStatisticsFragment.CalorieDayRecordAdapter.BaseViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordTime = null;
    target.mTvRecordCalorieType = null;
    target.mTvRecordCalori = null;
  }
}
