/*
 * Binds the trend chart fragment's one BarChart field from its layout, and clears it on unbind.
 * The lookup is required, so a missing or mistyped R.id.chart view throws during binding. unbind
 * nulls the field and throws if it is called twice.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.BarChart;

public class CalorieTrendChartsFratment_ViewBinding implements Unbinder {
    private CalorieTrendChartsFratment target;

    @UiThread
    public CalorieTrendChartsFratment_ViewBinding(CalorieTrendChartsFratment target,
            View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalorieTrendChartsFratment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
    }
}
