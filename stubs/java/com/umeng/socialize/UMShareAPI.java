// Stand-in for UMeng U-Share 6.x (not served; share/sign-in cloud): there is no sign-in cloud here, so a sign-in
// request ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

/**
 * A single shared instance whose sign-in request always ends in onError in this stub, unlike
 * U-Share, which starts the platform's authorization and can complete.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    /** 第三方客户端的返回结果：此处没有进行中的授权，无事可做 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        if (!PlatformConfig.CONFIGS.containsKey(platform)) {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("platform not configured: " + platform));
        } else {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("no sign-in service for " + platform));
        }
    }
}
