/*
 * Lazily created singleton Handler bound to the main looper, so anything posted to it runs on the
 * UI thread, whichever thread posts it.
 */
package com.obdania.bee.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MainHandler extends Handler {

    private static MainHandler sInstance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MainHandler();
        }
        return sInstance;
    }
}
