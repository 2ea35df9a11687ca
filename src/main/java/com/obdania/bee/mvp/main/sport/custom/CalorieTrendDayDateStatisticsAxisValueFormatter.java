/*
 * Labels chart x-axis positions with the record date of the calorie entry at that index, returned
 * exactly as stored without reformatting.
 */
package com.obdania.bee.mvp.main.sport.custom;

import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTrendsChartsData;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class CalorieTrendDayDateStatisticsAxisValueFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;
    List<CalorieTrendsChartsData.DataBean> datas;

    public CalorieTrendDayDateStatisticsAxisValueFormatter(BarLineChartBase<?> chart,List<CalorieTrendsChartsData.DataBean> datas) {
        this.chart = chart;
        this.datas = datas;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float axis value is truncated to an index, so 2.0 reads datas.get(2). Any value
        // outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return datas.get((int)value).getRecordDate();
    }
}
