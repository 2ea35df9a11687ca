/*
 * Turns an x index of the seven-day bar chart into a "MM-dd" label by stepping whole days back
 * from DateUtils.getToday().
 */
package com.obdania.bee.mvp.main.sport.custom;

import com.obdania.bee.common.util.DateUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 最近 7 天柱状图的 x 轴: 下标 i 对应 (今天 - 6 + i) 这一天, 显示 "MM-dd"
 */
public class DateAxisValueFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;

    public DateAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The index is truncated and shifted so that 6 is today and 0 is six days earlier. The L
        // suffix makes the product long, so the day offset cannot overflow int.
        long day = DateUtils.getToday().getTime() + ((int) value - 6) * 86400000L;
        return DateUtils.formatTime(day, "MM-dd");
    }
}
