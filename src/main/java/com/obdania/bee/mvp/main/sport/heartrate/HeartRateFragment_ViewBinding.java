/*
 * Connects HeartRateFragment to its layout. It looks up the chart, refresh layout and current-rate
 * text by id and stores them in the fragment's fields. It also sends taps on the statistics,
 * target and device views to onViewClicked. unbind reverses all of this, clearing fields and
 * listeners.
 */
package com.obdania.bee.mvp.main.sport.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.BarChart;

public class HeartRateFragment_ViewBinding implements Unbinder {
  private HeartRateFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297050;

  private View view2131297090;

  private View view2131297177;

  @UiThread
  public HeartRateFragment_ViewBinding(final HeartRateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_step_day, "field 'mHeartRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onViewClicked'");
    view2131297090 = view;
    // Taps reach onViewClicked through a DebouncingOnClickListener, which drops a second tap
    // arriving straight after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heart_target, "method 'onViewClicked'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_device_name, "method 'onViewClicked'");
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why HeartRateFragment.initData
    // checks mChart before using it.
    target.mChart = null;
    target.mSwipeRefreshLayout = null;
    target.mHeartRate = null;

    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
  }
}
