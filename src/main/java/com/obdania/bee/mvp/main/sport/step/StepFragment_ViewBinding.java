/*
 * Connects StepFragment to its layout. The constructor looks up three required views into the
 * fragment's fields and attaches debounced click listeners to three clickable views, keeping those
 * views so that unbind can detach them. The tv_target listener calls both onViewClicked overloads,
 * the View overload first. unbind clears the fragment fields and the listeners and may run only
 * once.
 */
package com.obdania.bee.mvp.main.sport.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.circleprogress.SportDesProgress;
import com.github.mikephil.charting.charts.BarChart;

public class StepFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, where it also serves as the flag that the bindings are already
     * cleared.
     */
    private StepFragment target;

    /**
     * These three views are kept only so that unbind can remove their listeners.
     */
    private View viewRank;
    private View tvTarget;
    private View btnStepStatistics;

    @UiThread
    public StepFragment_ViewBinding(final StepFragment target, View source) {
        this.target = target;

        View view;
        // Butterknife throws if the id is missing from the layout or has another type. The quoted
        // text names the field in that error.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
        target.sportDesProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'sportDesProgress'", SportDesProgress.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.view_rank, "method 'onViewClicked'");
        viewRank = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so one tap opens
        // one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound to both handlers. The View overload starts the target screen, and the no-argument
        // one runs next with its empty body.
        view = Utils.findRequiredView(source, R.id.tv_target, "method 'onViewClicked' and method 'onViewClicked'");
        tvTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_step_statistics, "method 'onViewClicked'");
        btnStepStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means that fragment code touching the views afterwards sees null.
        // The refresh callbacks check mSwipeRefreshLayout for null before using it.
        target.mChart = null;
        target.sportDesProgress = null;
        target.mSwipeRefreshLayout = null;

        viewRank.setOnClickListener(null);
        viewRank = null;
        tvTarget.setOnClickListener(null);
        tvTarget = null;
        btnStepStatistics.setOnClickListener(null);
        btnStepStatistics = null;
    }
}
