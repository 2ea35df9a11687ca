/*
 * Declares a service with no behavior of its own that refuses binding by returning null.
 */
package com.obdania.bee.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class WebViewService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
