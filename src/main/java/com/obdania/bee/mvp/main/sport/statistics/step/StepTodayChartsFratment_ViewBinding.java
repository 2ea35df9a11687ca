/*
 * Binds the chart view in a StepTodayChartsFratment's layout to its mChart field through
 * ButterKnife's Unbinder contract, and clears that field again on unbind.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.BarChart;

public class StepTodayChartsFratment_ViewBinding implements Unbinder {
  private StepTodayChartsFratment target;

  @UiThread
  public StepTodayChartsFratment_ViewBinding(StepTodayChartsFratment target, View source) {
    this.target = target;

    // Looks up R.id.chart inside source and casts it to BarChart; the quoted field name goes into
    // the error if the view is absent.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepTodayChartsFratment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
