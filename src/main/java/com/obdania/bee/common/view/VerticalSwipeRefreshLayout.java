/*
 * SwipeRefreshLayout that stops intercepting a gesture once it proves mostly horizontal, so
 * children can handle sideways drags. onInterceptTouchEvent records the down position, judges each
 * move against the system touch slop, and resets its state when the gesture ends.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只响应竖直方向下拉的 SwipeRefreshLayout，横向滑动（如 banner）交给子 View。
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsDragHorizontal;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device touch slop in pixels; movement below it does not count as a drag yet.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once judged horizontal, the rest of the gesture stays with the child even if it
                // later turns vertical.
                if (mIsDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a 16 px slop, a move of 20 px across and 10 px down marks the gesture
                // horizontal, while 20 across and 25 down falls through to the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mIsDragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
