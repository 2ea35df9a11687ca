/*
 * Labels chart x-axis positions with the sleep-trend entry's date at that index, formatted as
 * month and day.
 */
package com.obdania.bee.mvp.main.sport.custom;

import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TrendSleepResponse;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class TrendSleepDateStatisticsAxisValueFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;
    List<TrendSleepResponse.SleepTrendItem> datas;

    public TrendSleepDateStatisticsAxisValueFormatter(BarLineChartBase<?> chart,List<TrendSleepResponse.SleepTrendItem> datas) {
        this.chart = chart;
        this.datas = datas;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The axis value is truncated to an index, and the entry's public recordDate field goes to
        // DateUtils.formatTime with pattern MM-dd. An index outside the list throws.
        return DateUtils.formatTime(datas.get((int)value).recordDate,"MM-dd");
    }
}
