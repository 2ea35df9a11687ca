/*
 * ViewPager whose touch paging can be switched off at runtime. While it is off, the pager ignores
 * touch events entirely.
 */
package com.obdania.bee.mvp.wellcom.wellcompager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 引导页的 ViewPager，可以关闭手势翻页
 */
public class WellcomViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public WellcomViewPager(Context context) {
        super(context);
    }

    public WellcomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, this returns false without calling super, so drags neither turn pages
        // nor get consumed. setCurrentItem still changes pages from code.
        return mPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
