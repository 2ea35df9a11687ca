/*
 * Reacts to RongIM connection status changes. A successful connection posts RongInitDoneEvent on
 * the default EventBus. Being kicked off by a login on another device shows a toast and logs out.
 * logout, which can also be called directly, clears the stored login token and disconnects the IM
 * client and then the message service; only when that second disconnect succeeds does it open the
 * login screen as a fresh task.
 */
package com.obdania.bee.common.manager.rongclound;

import android.content.Intent;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.MainHandler;
import com.obdania.bee.common.event.RongInitDoneEvent;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.message.MessageManager;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class CustomConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {

        switch (status) {
            case CONNECTED://连接成功。
                EventBus.getDefault().post(new RongInitDoneEvent());
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                // The toast and logout are posted to the main handler so they run on its thread
                // rather than on the callback's.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(R.string.logined_other_device);
                        logout();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 删除令牌，断开融云和信鸽，回到登录页（被踢下线，设置里退出登录）
     */
    public static void logout() {
        LoginDataManager.getInstance().clearToken();
        IMManager.getInstance().disconnect();
        MessageManager.getInstance().disconnect(new CheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(BGIApp.getInstance(), LoginActivity.class);
                // NEW_TASK allows starting an activity from the application context; CLEAR_TASK
                // drops the existing back stack so no logged-in screen stays reachable.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                BGIApp.getInstance().startActivity(intent);
            }

            @Override
            public void onError(int code) {
                // The error code is shown as a toast and the user stays on the current screen.
                ToastUtil.show(code);
            }
        });
    }
}
