// Stand-in for MPAndroidChart 3.0.x (not served): a plain chart view that keeps the data, axes,
// marker, listener and highlight it is given, and draws them simply (values, x labels, marker).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws lines or bars straight from the entries; the legend, description, y axes, grid and limit
 * lines that the library draws are never drawn here.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private String mNoDataText = "No chart data available.";
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    private IMarker mMarker;
    private Highlight mHighlighted;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private float mMaxHighlightDistance = 500f;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public abstract void notifyDataSetChanged();

    public void setNoDataText(String text) { mNoDataText = text; }

    public String getNoDataText() { return mNoDataText; }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public void setMarker(IMarker marker) { mMarker = marker; }

    public IMarker getMarker() { return mMarker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return mSelectionListener; }

    /** 高亮第 dataSetIndex 组里 x 最接近的 entry，并通知监听器 */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            e = mData.getEntryForHighlight(new Highlight(x, Float.NaN, dataSetIndex));
        }
        mHighlighted = e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex);
        if (mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, mHighlighted);
        }
        invalidate();
    }

    public Highlight getHighlighted() { return mHighlighted; }

    /**
     * No touch handling exists in this stub, so the touch and highlight-distance settings change
     * nothing; highlights come only from highlightValue.
     */
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public boolean isTouchEnabled() { return mTouchEnabled; }

    public void setMaxHighlightDistance(float distDp) { mMaxHighlightDistance = distDp; }

    public float getMaxHighlightDistance() { return mMaxHighlightDistance; }

    /** 不做动画，直接显示最终结果 */
    public void animateY(int durationMillis) { invalidate(); }

    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** BarChart 画柱子，其余画折线 */
    protected boolean drawsBars() { return false; }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.GRAY);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // The y range always starts at zero and ignores the y axes' custom minimum and maximum, so
        // negative values fall below the plot area.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float left = mViewPortHandler.offsetLeft(), top = mViewPortHandler.offsetTop();
        float w = getWidth() - left - mViewPortHandler.offsetRight();
        float h = getHeight() - top - mViewPortHandler.offsetBottom();
        float step = w / (xMax - xMin + 1);
        float yScale = yMax <= 0 ? 0 : h / yMax;
        mPaint.setStrokeWidth(3);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin + 0.5f) * step, y = top + h - e.getY() * yScale;
                mPaint.setColor(set.getColor(i));
                if (drawsBars()) canvas.drawRect(x - step * 0.4f, y, x + step * 0.4f, top + h, mPaint);
                else if (i > 0) canvas.drawLine(px, py, x, y, mPaint);
                px = x;
                py = y;
                if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                    mPaint.setColor(mXAxis.getTextColor());
                    // One x label is drawn under every entry, not spaced by the axis' label count
                    // or granularity as in the library.
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis), x, getHeight() - 2, mPaint);
                }
                if (mHighlighted != null && mMarker != null && mHighlighted.getX() == e.getX()
                        && set == mData.getDataSetByIndex(mHighlighted.getDataSetIndex())) {
                    mMarker.refreshContent(e, mHighlighted);
                    mMarker.draw(canvas, x, y);
                }
            }
        }
    }
}
