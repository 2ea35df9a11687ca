// Stand-in for MPAndroidChart 3.0.x (not served): line data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private boolean mDrawCircles = true;
    private boolean mDrawFilled;
    /**
     * Defaults to 0; MPAndroidChart starts the fill color at Color.rgb(140, 234, 255).
     */
    private int mFillColor;
    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    public boolean isDrawFilledEnabled() { return mDrawFilled; }

    public void setFillColor(int color) { mFillColor = color; }

    public int getFillColor() { return mFillColor; }

    public void setMode(Mode mode) { mMode = mode; }

    public Mode getMode() { return mMode; }

    /**
     * Stored unclamped; MPAndroidChart clamps the intensity to 0.05 to 1.
     */
    public void setCubicIntensity(float intensity) { mCubicIntensity = intensity; }

    public float getCubicIntensity() { return mCubicIntensity; }
}
