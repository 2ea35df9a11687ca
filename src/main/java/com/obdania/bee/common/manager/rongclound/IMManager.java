/*
 * Manages the app's RongIM session and user profiles. A lazily created singleton builds an
 * in-memory user cache and, on a pool thread, registers a user info provider that answers RongIM
 * lookups by calling findUserInfo and waiting for its callback. connect reuses the IM token saved
 * per user in shared preferences, or fetches a new one from the server when none is saved or a
 * reconnect is asked for. If a saved token is rejected, one fresh token is fetched. findUserInfo
 * answers from the cache first; otherwise it requests the profile over HTTP, caches it and pushes
 * it into RongIM's cache.
 */
package com.obdania.bee.common.manager.rongclound;

import android.net.Uri;
import android.text.TextUtils;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.manager.AppManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.model.RongToken;
import com.obdania.bee.mvp.model.RongUserInfo;
import com.obdania.bee.mvp.model.User;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class IMManager implements RongIMClient.OnReceiveMessageListener {

    private static volatile IMManager mInstance = null;
    private static final String RONG_TOKEN = "rong_token";
    /**
     * 用户信息缓存
     */
    private LinkedHashMap<String, UserInfo> mUserInfoCache;




    /**
     * Double-checked locking: the volatile field and the second null check inside the lock stop
     * two threads that both passed the first check from creating two instances.
     */
    public static IMManager getInstance() {
        if (mInstance == null) {
            synchronized (IMManager.class) {
                if (mInstance == null) {
                    mInstance = new IMManager();
                }
            }
        }
        return mInstance;
    }

    private IMManager() {
        init();
    }

    /**
     * Runs once from the constructor. The cache is created before the provider is registered
     * because findUserInfo writes to it.
     */
    void init() {
        mUserInfoCache = new LinkedHashMap<>();
        initUserProvider();
    }

    /**
     * 连接服务器  当token为空或需要重连时，会重新获取融云token
     */
    public void connect(boolean isReconnect) {
        /* 登录融云服务器 */
        String rongToken = getRongToken();
        /* 获取用户信息 */
        User user = BGIApp.getInstance().getUser_2();
        // A saved token is reused unless isReconnect is set. For example, a first login with
        // nothing saved goes to the server, and a later start with a saved token connects
        // directly. The current user must be non-null, because its id keys the saved token.
        if ((rongToken == null || rongToken.isEmpty() || isReconnect)) {
            HttpObserver<Object> httpObserver = new HttpObserver<>(new BasePostListener<RongToken>() {
                @Override
                public void onNext(RongToken rongToken) {
                    if (rongToken == null) {
                        return;
                    }
                    String token = rongToken.getToken();
                    saveToken(token);
                    // The fresh token is connected with isNewToken true, so a rejection of it does
                    // not start another fetch.
                    connectRongIm(rongToken.getToken(), true);
                }

                // A failed token request leaves the client unconnected, and nothing here retries
                // it.
                @Override
                protected void onError() {
                }
            });
            ApiMethods.getRongToken(httpObserver,
                    user.getId(),
                    user.getUsername(),
                    user.getIcon());
        } else {
            connectRongIm(rongToken, false);
        }
    }

    private void saveToken(String token) {
        User user = BGIApp.getInstance().getUser_2();
        // The key is prefixed with the user id, e.g. user 42 stores under "42rong_token", so each
        // account on the device keeps its own token.
        SharedPreferencesHelper.setString(user.getId() + RONG_TOKEN, token);
    }

    private void connectRongIm(String token, final boolean isNewToken) {
        BGIApp application = BGIApp.getInstance();
        // Connects only when the current process name equals the package name, so other processes
        // of the app skip the connection.
        if (application.getApplicationInfo().packageName.equals(AppManager.getCurProcessName(application
                .getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                private long mConnectTokenTime;

                // A rejected saved token triggers exactly one fetch of a new token through
                // connect(true); a rejected new token ends there.
                @Override
                public void onTokenIncorrect() {
                    mConnectTokenTime = System.currentTimeMillis();
                    //缓存的token失效时重新获取
                    if (!isNewToken) connect(true);
                }

                @Override
                public void onSuccess(String userId) {
                    RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                        @Override
                        public boolean onReceived(Message message, int i) {
                            return false;
                        }
                    });
                    // Turns on the new-message and unread-message indicators in the conversation
                    // UI once connected.
                    RongIM.getInstance().enableNewComingMessageIcon(true);
                    RongIM.getInstance().enableUnreadMessageIcon(true);
                }

                // Connection errors are not handled here.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 获取融云token
     */
    public static String getRongToken() {
        User user = BGIApp.getInstance().getUser_2();
        // connect treats a null or an empty result alike as no saved token.
        return SharedPreferencesHelper.getString(user.getId() + RONG_TOKEN);
    }

    /**
     * 是否已经连接融云
     */
    public static boolean isConnected() {
        // Any status other than CONNECTED, including one still connecting, gives false.
        return RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener
                .ConnectionStatus.CONNECTED;
    }


    /**
     * 设置用户信息的提供者
     */
    void initUserProvider() {
        //设置用户信息,开启异步线程
        BGIApp.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The provider is registered from a pool thread; the true argument asks RongIM to
                // cache the info it returns.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String userId) {
                        // One-element arrays let the anonymous callback hand its result back,
                        // since captured locals must be effectively final.
                        final UserInfo[] info = new UserInfo[1];
                        final boolean[] answered = new boolean[1];
                        //查询用户信息
                        findUserInfo(userId, new GetUserInfoCallback() {
                            @Override
                            public void success(UserInfo userInfo) {
                                info[0] = userInfo;
                                answered[0] = true;
                            }
                        });
                        //等待查询结果（查询失败时为 null）
                        while (true) {
                            // Polls every 200 ms until the callback has run, blocking RongIM's
                            // calling thread meanwhile. findUserInfo calls back on a cache hit and
                            // after the HTTP request succeeds or fails.
                            if (answered[0]) {
                                break;
                            } else {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Null when the HTTP lookup failed.
                        return info[0];
                    }
                }, true);
            }
        });
    }

    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }


    //===================获取用户信息

    public void findUserInfo(final String userId, final GetUserInfoCallback checkCallback) {

        // An empty id returns at once and the callback is never invoked.
        if (TextUtils.isEmpty(userId)) return;

        // On a cache hit RongIM's copy is refreshed and the callback runs synchronously, with no
        // network call.
        if (mUserInfoCache != null) {
            UserInfo userInfo = mUserInfoCache.get(userId);
            if (userInfo != null) {
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                checkCallback.success(userInfo);
                return;
            }
        }

        //获取用户的信息
        HttpObserver<Object> observer = new HttpObserver<>(new BasePostListener<RongUserInfo>() {
            @Override
            public void onNext(RongUserInfo info) {
                // A missing name becomes an empty string and a missing icon becomes a null
                // portrait URI. The new entry replaces any earlier one for this id.
                String userName = info.getUserName();
                if (userName == null) {
                    userName = "";
                }
                UserInfo userInfo = new UserInfo(userId, userName,
                        info.getIcon() == null ? null : Uri.parse(info.getIcon()));
                mUserInfoCache.put(userId, userInfo);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                checkCallback.success(userInfo);
            }

            @Override
            protected void onError() {
                // A failure answers null and caches nothing, so the next lookup for this id goes
                // to the network again.
                checkCallback.success(null);
            }
        });
        //请求
        ApiMethods.getUserInfo(observer, userId);
    }

    /**
     * Checks the local cache first, then falls back to RongIM's own user info manager.
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = mUserInfoCache.get(userId);
        if (userInfo == null) {
            userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        }
        return userInfo;
    }

    /**
     * 连接断开
     */
    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    /**
     * 设置个人信息
     */
    public void setUserInfo(UserInfo userInfo) {
        // Overwrites the cached entry for this id and updates RongIM, so chat views pick up the
        // new name or portrait.
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * Swaps the first registered DefaultExtensionModule for a new CustomExtensionModule; a null
     * list or one without such a module leaves things unchanged. Since the custom module is itself
     * a DefaultExtensionModule, a second call replaces it with another new instance.
     */
    public static void setDefaultExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }
    }


    /**
     * 获取用户信息回调
     */
    public interface GetUserInfoCallback {
        /**
         * Receives null when the lookup failed.
         */
        void success(UserInfo userInfo);
    }
}
