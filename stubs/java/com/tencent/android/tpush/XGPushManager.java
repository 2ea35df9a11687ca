// Stand-in for Tencent XG push (com.tencent.android.tpush, not served; push cloud): binds accounts to this device's token and hands
// a notification click to the activity it opens. Test hook: clickNotification.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    private static final String EXTRA_MSG_ID = "tpush_msg_id";
    private static final String EXTRA_CUSTOM_CONTENT = "tpush_custom_content";
    /** 绑定在本设备上的账号 */
    public static final Set<String> BOUND_ACCOUNTS = new LinkedHashSet<>();
    private static final String sDeviceToken = UUID.randomUUID().toString().replace("-", "");

    /**
     * The account is only kept in BOUND_ACCOUNTS and the callback runs before return, whereas the
     * push SDK confirms later from its server. The token passed back is a random value fixed per
     * process.
     */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (account == null || account.isEmpty()) {
            if (callback != null) callback.onFail(sDeviceToken, -1, "account is empty");
            return;
        }
        BOUND_ACCOUNTS.add(account);
        if (callback != null) callback.onSuccess(sDeviceToken, 0);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        BOUND_ACCOUNTS.remove(account);
        if (callback != null) callback.onSuccess(sDeviceToken, 0);
    }

    /** 由通知点击打开的界面得到点击结果，否则 null */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_MSG_ID)) return null;
        return new XGPushClickedResult(intent.getLongExtra(EXTRA_MSG_ID, 0), intent.getStringExtra(EXTRA_CUSTOM_CONTENT),
                activity.getClass().getName());
    }

    /** 测试钩子：像推送 SDK 那样处理一次通知点击，打开 target 并带上消息 */
    public static void clickNotification(Context context, long msgId, String customContent, Class<?> target) {
        Intent intent = new Intent(context, target).putExtra(EXTRA_MSG_ID, msgId).putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
