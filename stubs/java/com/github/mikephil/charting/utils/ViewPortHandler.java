// Stand-in for MPAndroidChart 3.0.x (not served): keeps the chart's offsets and touch matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();
    float mLeft, mTop, mRight, mBottom;

    public float offsetLeft() { return mLeft; }

    public float offsetRight() { return mRight; }

    public float offsetTop() { return mTop; }

    public float offsetBottom() { return mBottom; }

    public void setOffsets(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * Skips MPAndroidChart's scale and translation limits, so newMatrix comes back unchanged.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return newMatrix;
    }

    public Matrix getMatrixTouch() { return mMatrixTouch; }

    /** x 方向的缩放 */
    public float getScaleX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MSCALE_X];
    }
}
