// Stand-in for MPAndroidChart 3.0.x (not served): keeps an axis' settings, formatter and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * These settings are only kept; this stub's drawing reads just the x axis' enabled and draw-labels
 * flags, text colour and formatter.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private int mGridColor = Color.GRAY;
    private boolean mDrawAxisLine = true;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private IAxisValueFormatter mFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mCustomMax, mCustomMin;
    private float mAxisMaximum, mAxisMinimum;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public int getAxisLineColor() { return mAxisLineColor; }

    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }

    public float getAxisLineWidth() { return mAxisLineWidth; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }

    public boolean isForceLabelsEnabled() { return mForceLabels; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public float getGranularity() { return mGranularity; }

    public void setValueFormatter(IAxisValueFormatter f) { mFormatter = f; }

    /** 没设置时按数值本身格式化 */
    public IAxisValueFormatter getValueFormatter() {
        if (mFormatter == null) {
            mFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
                }
            };
        }
        return mFormatter;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void resetAxisMaximum() { mCustomMax = false; }

    public void resetAxisMinimum() { mCustomMin = false; }

    public boolean isAxisMaxCustom() { return mCustomMax; }

    public boolean isAxisMinCustom() { return mCustomMin; }

    /**
     * Returns only the value last set, or 0; the library also returns the maximum it computes from
     * the data.
     */
    public float getAxisMaximum() { return mAxisMaximum; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }

    public List<LimitLine> getLimitLines() { return mLimitLines; }
}
