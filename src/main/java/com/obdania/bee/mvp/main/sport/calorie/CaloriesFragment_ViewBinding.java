/*
 * Wires CaloriesFragment to its views with ButterKnife. The constructor looks up the chart and
 * swipe layout by id into the fragment's fields and attaches click listeners on three views that
 * call onClick; unbind reverses both. The three view fields are kept only so unbind can detach
 * those listeners. unbind may run only once per binding.
 */
package com.obdania.bee.mvp.main.sport.calorie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.BarChart;

public class CaloriesFragment_ViewBinding implements Unbinder {
  private CaloriesFragment target;

  private View view2131297095;

  private View view2131297199;

  private View view2131296325;

  @UiThread
  public CaloriesFragment_ViewBinding(final CaloriesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calories_statistics, "method 'onClick'");
    view2131296325 = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onClick; all three
    // listeners forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_target, "method 'onClick'");
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_rank, "method 'onClick'");
    view2131297199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaloriesFragment target = this.target;
    // Calling unbind again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listeners stops these views from holding the fragment after unbind.
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
  }
}
