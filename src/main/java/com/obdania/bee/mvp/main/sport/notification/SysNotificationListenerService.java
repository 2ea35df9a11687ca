/*
 * Reacts to each qualifying posted notification by sending a broadcast with the
 * ClingSystemBroadcastService SMS action. The intent carries only that action and no text from the
 * notification.
 */
package com.obdania.bee.mvp.main.sport.notification;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.obdania.bee.common.util.LogUtil;
import com.tortavia.clingsdk.systembroadcast.ClingSystemBroadcastService;

/**
 * 监听手机通知栏, 其他应用发出新通知时转成 SNS 提醒广播, 由手环服务推送到手环上。
 * WearableService 启动/停止时随之启动/停止。
 */
public class SysNotificationListenerService extends NotificationListenerService {
    private static final String TAG = "SysNotificationListener";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // 忽略本应用和常驻通知
        if (sbn == null || sbn.isOngoing() || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        LogUtil.d(TAG, "notification posted from %s", sbn.getPackageName());
        Intent intent = new Intent(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS);
        // Restricting the broadcast to this package limits delivery to receivers inside the app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
