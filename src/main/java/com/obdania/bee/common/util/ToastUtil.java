/*
 * Shows short toasts through one shared Toast built from the application instance, so a new
 * message replaces the text on screen instead of queueing a second toast. getToast creates the
 * Toast lazily. Each show overload sets the text and then shows it, logging any exception that
 * show throws.
 */
package com.obdania.bee.common.util;

import android.widget.Toast;

import com.obdania.bee.BGIApp;
import com.orhanobut.logger.Logger;

/**
 * 吐司工具类
 *
 **/
public class ToastUtil {

    /**
     * volatile lets the double-checked creation in getToast publish the Toast correctly across
     * threads.
     */
    private static volatile Toast sToast;

    public static void show(String msg) {
        getToast().setText(msg);
        try {
            if (sToast != null) {
                sToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    public static Toast getToast() {
        if (sToast == null) {
            // Locks on the application instance and checks again, so concurrent first calls create
            // only one Toast; Toast.makeText needs a thread with a Looper, normally the main
            // thread.
            synchronized (BGIApp.getInstance()) {
                if (sToast == null) {
                    sToast = Toast.makeText(BGIApp.getInstance(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return sToast;
    }

    public static void show(int msg) {
        getToast().setText(BGIApp.getInstance().getResources().getString(msg));
        try {
            if (sToast != null) {
                sToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }
}
