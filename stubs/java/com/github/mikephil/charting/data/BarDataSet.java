// Stand-in for MPAndroidChart 3.0.x (not served): bar data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    /**
     * Defaults to 0; MPAndroidChart defaults the border color to Color.BLACK.
     */
    private int mBarBorderColor;
    private float mBarBorderWidth;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarBorderColor(int color) { mBarBorderColor = color; }

    public int getBarBorderColor() { return mBarBorderColor; }

    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }

    public float getBarBorderWidth() { return mBarBorderWidth; }
}
