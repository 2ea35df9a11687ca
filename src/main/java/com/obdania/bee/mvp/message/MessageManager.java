/*
 * Sets up Tencent XG push for the app and ties it to the current user's id. initXinge applies the
 * push configuration first and then binds the account through registXG. disconnect removes that
 * binding and reports back to the caller. The results of both XG calls are only logged.
 */
package com.obdania.bee.mvp.message;

import android.content.Context;
import android.util.Log;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushShowedResult;

public class MessageManager {
    private Context mContext;

    /**
     * Builds a new instance on each call; each one takes the application context from BGIApp.
     */
    public static MessageManager getInstance() {
        return new MessageManager();
    }

    private MessageManager() {
        mContext = BGIApp.getInstance();
    }

    public void initXinge() {
        Logger.e("初始化信鸽");
        XGPushConfig.enableDebug(mContext, true);
        XGPushConfig.setMiPushAppId(BGIApp.getInstance(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(BGIApp.getInstance(), "YOUR_MIPUSH_APP_KEY");
        XGPushConfig.setHuaweiDebug(true);
        XGPushConfig.enableOtherPush(BGIApp.getInstance(), true);
        registXG();
    }

    private void registXG() {
        // getUser_2() is dereferenced directly, so a current user must exist before initXinge
        // runs.
        XGPushManager.bindAccount(mContext, BGIApp.getInstance().getUser_2().getId(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，错误码rvert info: use normal xg token register：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    public void disconnect(CheckCallback checkCallback) {
        XGPushManager.delAccount(mContext, BGIApp.getInstance().getUser_2().getId(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "反注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "反注册失败，设备token为：" + data + " i:" + errCode + " s:" + msg);
            }
        });
        // The caller's onSuccess runs right after delAccount is issued, without waiting for its
        // result.
        checkCallback.onSuccess();
    }

    public void notifyMessageClickTask(XGPushClickedResult mMessage) {
        mMessage.getMsgId();
    }

    public void notifyMessageShowedTask(Context context, XGPushShowedResult mMessage) {
        mMessage.getMsgId();
    }
}
