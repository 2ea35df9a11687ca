package com.obdania.bee.mvp.main.sport.custom;

import com.obdania.bee.mvp.main.sport.statistics.TimeAxisValueFormatter;
import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

/**
 * 今日统计柱状图的 x 轴: 一天 96 个点, 每点 15 分钟, 显示 "HH:mm"
 */
public class DayDateStatisticsAxisValueFormatter extends TimeAxisValueFormatter {

    public DayDateStatisticsAxisValueFormatter(BarLineChartBase<?> chart, List<?> datas) {
        super(0, 15);
    }
}
