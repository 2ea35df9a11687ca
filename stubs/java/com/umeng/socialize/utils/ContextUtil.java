// Stand-in for UMeng U-Share 6.x (not served; share/sign-in cloud): the application context UMShareAPI.get was given.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() { return sContext; }

    public static String getPackageName() {
        return sContext == null ? "" : sContext.getPackageName();
    }
}
