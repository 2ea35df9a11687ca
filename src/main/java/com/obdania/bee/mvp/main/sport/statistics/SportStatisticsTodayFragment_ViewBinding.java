/*
 * Connects the fragment's chart to its layout and disconnects it again. The constructor looks up
 * the view with id chart as a LineChart and stores it in the target's mChart, and unbind sets that
 * field back to null.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.LineChart;

public class SportStatisticsTodayFragment_ViewBinding implements Unbinder {
  private SportStatisticsTodayFragment target;

  @UiThread
  public SportStatisticsTodayFragment_ViewBinding(SportStatisticsTodayFragment target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportStatisticsTodayFragment target = this.target;
    // target is cleared before the field, so a second call to unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
