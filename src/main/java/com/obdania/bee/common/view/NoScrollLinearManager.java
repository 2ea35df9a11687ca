/*
 * Linear layout manager whose vertical scrolling can be switched off at runtime through a flag,
 * while horizontal scrolling is left to the superclass.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可禁止竖直滚动的 LinearLayoutManager
 */
public class NoScrollLinearManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public NoScrollLinearManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag can only narrow the superclass answer, so a horizontal manager never scrolls
        // vertically whatever the flag says.
        return isScrollEnabled && super.canScrollVertically();
    }
}
