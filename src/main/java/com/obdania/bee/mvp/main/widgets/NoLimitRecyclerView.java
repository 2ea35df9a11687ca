/*
 * Extends RecyclerView with two switches. With no-limit on, its height is measured against a huge
 * AT_MOST limit instead of the parent's spec, so the list can take the full height of its items.
 * With focus disabled, requestFocus(int, Rect) returns false without passing the request on.
 */
package com.obdania.bee.mvp.main.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoLimitRecyclerView extends RecyclerView {
    private boolean enableNoLimit;
    private boolean disableFocus;

    public NoLimitRecyclerView(Context context) {
        super(context);
    }

    public NoLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnableNoLimit(boolean enableNoLimit) {
        this.enableNoLimit = enableNoLimit;
        invalidate();
    }

    public void setDisableFocus(boolean disable) {
        disableFocus = disable;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int spec = heightSpec;
        if (enableNoLimit) {
            // Integer.MAX_VALUE >> 1 is 1073741823, the largest size the 30 size bits of a
            // MeasureSpec can hold, because the top two bits carry the mode.
            spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, spec);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (disableFocus)
            return false;

        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
