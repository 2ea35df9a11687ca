/*
 * Checks whether a service is running by scanning the ActivityManager's list of running services
 * for a class name, logging each name it examines.
 */
package com.obdania.bee.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ServiceUtil {
    
    /**
     * 用来判断服务是否运行.
     *
     * @param serviceName
     *            判断服务的名字 类名字.class.getName()
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取运行的服务,这里最多返回30个 如果超过了,返回最前面的30个
        List<RunningServiceInfo> runServices = manager.getRunningServices(30);
        // With an empty list no match is possible, so the method returns false at once.
        if (runServices.size() <= 0) {
            return false;
        }
        Log.e("OnlineService：", serviceName);
        for (int i = 0; i < runServices.size(); i++) {
            Log.e("serviceName：", runServices.get(i).service.getClassName());
            // Matches by substring, so serviceName "Service" matches any class name that contains
            // it; only the first 30 entries are scanned.
            if (runServices.get(i).service.getClassName().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
