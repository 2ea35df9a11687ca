// Stand-in for UMeng U-Share 6.x (not served; share/sign-in cloud): keeps the platform keys it is given.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    /** 平台 -> {appId, appKey/secret} */
    public static final Map<SHARE_MEDIA, String[]> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String id, String secret) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new String[]{id, secret});
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{id, secret});
    }

    public static void setQQZone(String id, String key) {
        CONFIGS.put(SHARE_MEDIA.QQ, new String[]{id, key});
        CONFIGS.put(SHARE_MEDIA.QZONE, new String[]{id, key});
    }
}
