/*
 * Connects the trend fragment's two charts to its layout and disconnects them again. The
 * constructor looks up the chart view as a LineChart and the barchart view as a BarChart and
 * stores them in mChart and mBarChart. unbind sets both fields to null.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class SportStatisticsTrendFragment_ViewBinding implements Unbinder {
  private SportStatisticsTrendFragment target;

  @UiThread
  public SportStatisticsTrendFragment_ViewBinding(SportStatisticsTrendFragment target,
      View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'mBarChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportStatisticsTrendFragment target = this.target;
    // Clearing target first makes any later call to unbind throw here, so the fields are reset
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.mBarChart = null;
  }
}
