/*
 * Android Service subclass whose only override, onBind, throws UnsupportedOperationException
 * instead of returning a binder.
 */
package com.obdania.bee.common.step;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class StepCounterService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
