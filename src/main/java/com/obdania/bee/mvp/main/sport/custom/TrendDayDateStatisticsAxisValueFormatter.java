/*
 * Labels chart x-axis positions with the step-trend entry's record date at that index, reformatted
 * to month and day.
 */
package com.obdania.bee.mvp.main.sport.custom;

import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.mvp.main.sport.statistics.step.model.StepTrendDataRespone;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class TrendDayDateStatisticsAxisValueFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;
    List<StepTrendDataRespone.DataBean.StepNumberTrendBean> datas;

    public TrendDayDateStatisticsAxisValueFormatter(BarLineChartBase<?> chart,List<StepTrendDataRespone.DataBean.StepNumberTrendBean> datas) {
        this.chart = chart;
        this.datas = datas;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The axis value is truncated to a list index, so 3.0 reads the fourth entry. That entry's
        // date goes to DateUtils.formatTime with pattern MM-dd, and an out-of-range index throws.
        return DateUtils.formatTime(datas.get((int)value).getRecordDate(),"MM-dd");
    }
}
