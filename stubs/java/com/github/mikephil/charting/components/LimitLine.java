// Stand-in for MPAndroidChart 3.0.x (not served): a limit line on an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private int mLineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }

    public String getLabel() { return mLabel; }

    public void setLineColor(int color) { mLineColor = color; }

    public int getLineColor() { return mLineColor; }
}
