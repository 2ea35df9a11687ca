/*
 * Finds this process's name by matching its pid against the list of running processes.
 */
package com.obdania.bee.common.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppManager {

    /**
     * 当前进程名，找不到时为 null
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, so it is checked before use; a second call then
        // supplies the list that is searched.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
