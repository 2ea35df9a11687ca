/*
 * Labels chart x indices with the date string of the entry at that index in a list of week/date
 * items; the week string is not used by this formatter.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 按周显示，日期坐标值格式化
 */
public class WeekDateAxisValueFormatter implements IAxisValueFormatter {

    public interface IWeekDate {
        String week();

        String date();
    }

    private List<IWeekDate> mData;

    public WeekDateAxisValueFormatter(List<IWeekDate> data) {
        mData = data;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        // Indices at or past the end of the list get a null label rather than throwing.
        if (index >= mData.size()) {
            return null;
        }

        IWeekDate week = mData.get(index);

        return week.date();
    }

}
