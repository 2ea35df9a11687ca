/*
 * Connects the step statistics fragment's fields to views in its layout and wires the rank area's
 * click to onViewClicked. The constructor looks up fourteen fields by id and keeps the rank view
 * so unbind can remove its listener. unbind nulls every field once and throws on a second call.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.NoScrollViewPager;
import com.obdania.bee.mvp.main.sport.statistics.sleep.ProgressView;

public class StepStatisticsFragment_ViewBinding implements Unbinder {
  private StepStatisticsFragment target;

  /**
   * Held only so unbind can detach the click listener set on it.
   */
  private View viewRank;

  @UiThread
  public StepStatisticsFragment_ViewBinding(final StepStatisticsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the source view or the view has a
    // different type, so the fragment layout must contain all of these ids.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NoScrollViewPager.class);
    target.mTvDayStepTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_step_total, "field 'mTvDayStepTotal'", TextView.class);
    target.mTvSportCalorii = Utils.findRequiredViewAsType(source, R.id.tv_sport_calorii, "field 'mTvSportCalorii'", TextView.class);
    target.mTvDayDistanceTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_distance_total, "field 'mTvDayDistanceTotal'", TextView.class);
    target.mTvDayStepTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_step_time_total, "field 'mTvDayStepTimeTotal'", TextView.class);
    target.mTvDayStepCaloriTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_step_calori_total, "field 'mTvDayStepCaloriTotal'", TextView.class);
    target.mTvDayStepTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_day_total_title, "field 'mTvDayStepTotalTitle'", TextView.class);
    target.mRvStepRecord = Utils.findRequiredViewAsType(source, R.id.rv_step_record, "field 'mRvStepRecord'", RecyclerView.class);
    // Looked up as a plain View with no type cast, matching the field's declared type.
    target.mViewStepTargetAndRank = Utils.findRequiredView(source, R.id.view_step_target_and_rank, "field 'mViewStepTargetAndRank'");
    target.mTvTargetDate = Utils.findRequiredViewAsType(source, R.id.tv_target_date, "field 'mTvTargetDate'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mProgressBarParent = Utils.findRequiredViewAsType(source, R.id.progress_bar_parent, "field 'mProgressBarParent'", ProgressView.class);
    target.mTvCompletePercent = Utils.findRequiredViewAsType(source, R.id.tv_complete_percent, "field 'mTvCompletePercent'", TextView.class);
    viewRank = Utils.findRequiredView(source, R.id.view_rank, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // handling pass finishes, so a quick double tap starts the rank screen once.
    viewRank.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepStatisticsFragment target = this.target;
    // Clearing this.target before nulling the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableLayout = null;
    target.mContainer = null;
    target.mTvDayStepTotal = null;
    target.mTvSportCalorii = null;
    target.mTvDayDistanceTotal = null;
    target.mTvDayStepTimeTotal = null;
    target.mTvDayStepCaloriTotal = null;
    target.mTvDayStepTotalTitle = null;
    target.mRvStepRecord = null;
    target.mViewStepTargetAndRank = null;
    target.mTvTargetDate = null;
    target.mTvRank = null;
    target.mProgressBarParent = null;
    target.mTvCompletePercent = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // fragment.
    viewRank.setOnClickListener(null);
    viewRank = null;
  }
}
