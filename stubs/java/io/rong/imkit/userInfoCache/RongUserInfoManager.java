// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): caches user info; on a miss asks the app's
// UserInfoProvider on a worker thread and keeps the answer.
package io.rong.imkit.userInfoCache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();
    private final Map<String, UserInfo> mCache = new ConcurrentHashMap<>();
    private final Set<String> mPending = new HashSet<>();
    private RongIM.UserInfoProvider mProvider;

    public static RongUserInfoManager getInstance() { return sInstance; }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) { mProvider = provider; }

    /** 测试用：应用设置的 provider */
    public RongIM.UserInfoProvider getUserInfoProvider() { return mProvider; }

    public void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) mCache.put(info.getUserId(), info);
    }

    /** 缓存里没有时返回 null，并在后台向 provider 查询 */
    public UserInfo getUserInfo(final String id) {
        if (id == null) return null;
        UserInfo info = mCache.get(id);
        final RongIM.UserInfoProvider provider = mProvider;
        if (info != null || provider == null) return info;
        synchronized (mPending) {
            if (!mPending.add(id)) return null;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer only lands in this map and nothing is notified, unlike IMKit,
                    // which notifies listeners so shown user info refreshes; callers here see it
                    // on a later getUserInfo.
                    setUserInfo(provider.getUserInfo(id));
                } finally {
                    synchronized (mPending) {
                        mPending.remove(id);
                    }
                }
            }
        }, "RongUserInfo");
        t.setDaemon(true);
        t.start();
        return null;
    }
}
