// Stand-in for MPAndroidChart 3.0.x (not served): keeps the y axes, viewport and scaling settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends Chart<T> {
    /**
     * The y axes are kept for their settings only; drawing ignores their range, labels and limit
     * lines.
     */
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private int mMaxVisibleCount = 100;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewX;
    private boolean mCustomViewPortEnabled;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        calculateOffsets();
    }

    /** 默认边距：四边各 15dp，留给坐标标签 */
    private void calculateOffsets() {
        if (mCustomViewPortEnabled) return;
        float d = 15 * getResources().getDisplayMetrics().density;
        mViewPortHandler.setOffsets(d, d, d, d);
    }

    @Override
    public void notifyDataSetChanged() {
        calculateOffsets();
        invalidate();
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public boolean isDrawGridBackgroundEnabled() { return mDrawGridBackground; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    public boolean isDrawBordersEnabled() { return mDrawBorders; }

    public void setBorderColor(int color) { mBorderColor = color; }

    public int getBorderColor() { return mBorderColor; }

    public void setBorderWidth(float width) { mBorderWidth = width; }

    public float getBorderWidth() { return mBorderWidth; }

    /**
     * Pinch, scale and drag settings are only stored; this stub handles no touch gestures.
     */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return mPinchZoom; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }

    public boolean isScaleXEnabled() { return mScaleXEnabled; }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    public boolean isScaleYEnabled() { return mScaleYEnabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public boolean isDragEnabled() { return mDragEnabled; }

    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    public int getMaxVisibleCount() { return mMaxVisibleCount; }

    /**
     * Stored only; drawing still shows every entry.
     */
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }

    public float getVisibleXRangeMaximum() { return mVisibleXRangeMaximum; }

    /** 视图左边移到 xValue（记下位置） */
    public void moveViewToX(float xValue) {
        mViewX = xValue;
        invalidate();
    }

    public float getViewX() { return mViewX; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.setOffsets(left, top, right, bottom);
        invalidate();
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
        calculateOffsets();
    }
}
