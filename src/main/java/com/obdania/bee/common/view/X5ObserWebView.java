/*
 * A WebView from the Tencent X5 SDK that reports scroll changes to one optional
 * OnScrollChangedCallback. Both super_onScrollChanged and onScrollChanged call the parent first
 * and then pass the new left and top offsets to the callback. Scrolling is therefore reported
 * whichever of the two methods is invoked.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

public class X5ObserWebView extends WebView {

    public X5ObserWebView(Context context) {
        super(context);
    }

    public X5ObserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private OnScrollChangedCallback mOnScrollChangedCallback;

    // 网页滑动监听
    public interface OnScrollChangedCallback {
        /**
         * l and t are the new horizontal and vertical scroll offsets. The old offsets are not
         * passed on.
         */
        public void onScroll(int l, int t);
    }

    @Override
    public void super_onScrollChanged(int l, int t, int oldl, int oldt) {
        super.super_onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        // Holds one callback at a time: setting a new one replaces the previous one, and null
        // stops reporting.
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();


        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getX();
        ev.getY();


        return super.onInterceptTouchEvent(ev);
    }
}
