/*
 * Connects SleepFragment to its layout for ButterKnife: the constructor finds each required view
 * by id, stores it in the fragment's fields and attaches debouncing click listeners that forward
 * to the fragment's onClick. unbind reverses this by clearing the fields and listeners and may run
 * only once.
 */
package com.obdania.bee.mvp.main.sport.sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.circleprogress.SportDesProgress;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;
import com.github.mikephil.charting.charts.BarChart;

public class SleepFragment_ViewBinding implements Unbinder {
  private SleepFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296351;
  private View view2131297095;

  @UiThread
  public SleepFragment_ViewBinding(final SleepFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the id is missing from source or the view has
    // another type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.sportDesProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'sportDesProgress'", SportDesProgress.class);
    target.noLimitRecyclerView = Utils.findRequiredViewAsType(source, R.id.nrv_heart_rate, "field 'noLimitRecyclerView'", NoLimitRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_target, "method 'onClick'");
    view2131297095 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep_statistics, "method 'onClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepFragment target = this.target;
    // A second unbind throws; clearing target first marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it holds no views after unbinding.
    target.mChart = null;
    target.sportDesProgress = null;
    target.noLimitRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
