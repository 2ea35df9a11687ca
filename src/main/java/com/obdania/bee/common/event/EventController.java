/*
 * One shared timestamp gates every caller, so a click anywhere is dropped if it comes within a
 * second of the last accepted one; e.g. accepted at 10000 ms, 10800 is ignored and 11000 runs.
 */
package com.obdania.bee.common.event;

/**
 * 防止快速重复点击：距上次被接受的点击不足 MIN_CLICK_INTERVAL 毫秒的点击被忽略
 */
public class EventController {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long sLastClickTime;

    public static synchronized void handleQuicklyClick(QuicklyClickCallBack callBack) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - sLastClickTime) < MIN_CLICK_INTERVAL) {
            return;
        }
        sLastClickTime = now;
        callBack.onSuccess();
    }

    public interface QuicklyClickCallBack {
        void onSuccess();
    }
}
