// Stand-in for MPAndroidChart 3.0.x (not served): one (x, y) point.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    private float x;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public float getX() { return x; }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }
}
