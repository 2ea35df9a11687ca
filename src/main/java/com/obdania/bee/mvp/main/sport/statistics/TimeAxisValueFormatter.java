/*
 * Turns chart x indices into clock labels, where each index is a fixed number of minutes after a
 * start offset.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * 时间[每隔n分钟一个坐标点]坐标值格式化
 */
public class TimeAxisValueFormatter implements IAxisValueFormatter {
    private int mMinuteOneStep;

    private int mStartOffset = 0;

    public TimeAxisValueFormatter(int startOffset, int minute) {
        mMinuteOneStep = minute;
        mStartOffset = startOffset;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Offset 480, step 30, index 3: 3 × 30 + 480 = 570 minutes, shown as 09:30; fractional
        // results are truncated after scaling.
        int minute = (int) (value * mMinuteOneStep) + mStartOffset;

        int hour = minute / 60;
        // Wraps past midnight: 1500 minutes gives hour 25, shown as 01.
        hour = hour % 24;
        minute = minute % 60;

        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
