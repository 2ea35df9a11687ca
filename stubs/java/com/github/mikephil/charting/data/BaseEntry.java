// Stand-in for MPAndroidChart 3.0.x (not served): a y value with optional data.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y;
    private Object mData;

    public BaseEntry(float y, Object data) {
        this.y = y;
        mData = data;
    }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public Object getData() { return mData; }
}
