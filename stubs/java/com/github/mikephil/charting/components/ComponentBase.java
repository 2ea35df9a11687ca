// Stand-in for MPAndroidChart 3.0.x (not served): settings shared by axes, legend, description.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;
    protected Typeface mTypeface;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    /**
     * Stored as given; the library clamps the size to 6 to 24 and converts it from dp to pixels.
     */
    public void setTextSize(float size) { mTextSize = size; }

    public float getTextSize() { return mTextSize; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    public void setTypeface(Typeface tf) { mTypeface = tf; }

    public Typeface getTypeface() { return mTypeface; }
}
