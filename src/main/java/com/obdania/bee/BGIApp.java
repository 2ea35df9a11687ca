/*
 * Application subclass that starts the app's third-party services once per process and then holds
 * session state for the whole process. onCreate stores the instance in a static field first, so
 * getInstance works for the initializers that follow. It then sets up logging, the X5 web core,
 * crash reporting, the local database, the QNApiManager SDK, sharing, Rong IM and analytics, in
 * that order. User, token and health data are loaded lazily from LoginDataManager on first read
 * and cached in fields. Device connection flags and the login data are only held in memory here.
 */
package com.obdania.bee;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;

import com.baidu.mobstat.StatService;
import com.obdania.bee.common.manager.DaoManager;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.manager.rongclound.CustomConnectionStatusListener;
import com.obdania.bee.common.manager.rongclound.IMManager;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.obdania.bee.mvp.model.HealthData;
import com.obdania.bee.mvp.model.LoginData;
import com.obdania.bee.mvp.model.Token;
import com.obdania.bee.mvp.model.User;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNResultCallback;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BGIApp extends MultiDexApplication {

    private static BGIApp mApp;
    /**
     * Create CachedThreadPool
     */
    private static volatile ExecutorService sCachedThreadPool;
    /**
     * Set to true by onCoreInitFinished, then overwritten by onViewInitFinished with isX5init; it
     * stays false until a callback arrives.
     */
    private boolean isX5initFinished = false;   //浏览器内核是否已加载完成
    private double mInputHeight;
    private User mUser;
    private Token mToken;
    private HealthData mHealthData;
    LoginData mLoginData;
    private boolean mClingConnectState;
    private ClingBindInfo mClingDeviceInfo;
    private boolean isClingSdkInit = false;
    /**
     * Returns null if called before onCreate has run, since mApp is only assigned there.
     */
    public static BGIApp getInstance() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer, so code they call can reach the app through
        // getInstance, and getThreadPool has a non-null object to lock on.
        mApp = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 在调用TBS初始化、创建WebView之前进行如下配置
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                isX5initFinished = true;
            }

            @Override
            public void onViewInitFinished(boolean isX5init) {
                // Whichever of the two callbacks runs last decides the flag; unlike the core
                // callback, this one can store false.
                isX5initFinished = isX5init;
            }
        });
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        DaoManager.getInstance().initDatabase();
        initYunKangBao();
        initShare();
        // RongIM.init comes before the extension module and connection listener calls, which
        // configure the client set up here.
        RongIM.init(this);
        IMManager.setDefaultExtensionModule();
        initCashRecovery();
        RongIM.setConnectionStatusListener(new CustomConnectionStatusListener());
        initUtils();
        StatService.autoTrace(this, true, false);
    }

    private void initUtils(){
        ScreenUtil.init(this);
    }

    private void initCashRecovery(){
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * 初始化云康宝
     */
    private void initYunKangBao(){
        QNApiManager.getApi(getApplicationContext()).initSDK("YOUR_QN_APP_ID", new QNResultCallback() {
            @Override
            public void onCompete(int i) {

            }
        });
    }

    /**
     * Lazily creates one cached pool shared by the whole process, using double-checked locking;
     * the volatile field lets other threads see the finished pool, and the lock is the application
     * instance.
     */
    public static ExecutorService getThreadPool(){
        if (sCachedThreadPool == null) {
            synchronized (mApp) {
                if (sCachedThreadPool == null) {
                    sCachedThreadPool = Executors.newCachedThreadPool();
                }
            }
        }
        return sCachedThreadPool;
    }

    private void initShare(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
        UMShareAPI.get(this);
    }


    //浏览器内核是否加载完成
    public boolean isX5initFinished() {
        return isX5initFinished;
    }

    /**
     * Reads the cached user and asks LoginDataManager only when it is null; if that also returns
     * null, the next call asks again.
     */
    public User getUser_2() {
        if (mUser== null) {
            setUser(LoginDataManager.getInstance().getUser());
        }
        return mUser;
    }

    public HealthData getHealthData(){
        if (mHealthData == null){
            setHealthData(LoginDataManager.getInstance().getHealthData());
        }
        return mHealthData;
    }

    public void setHealthData(HealthData healthData){
        mHealthData=healthData;
    }


    /**
     * Same lazy pattern as getUser_2: a null result from LoginDataManager is not cached, so a
     * later call retries.
     */
    public Token getToken() {
        if (mToken == null) {
            mToken = LoginDataManager.getInstance().getToken();
        }
        return mToken;
    }
    public void setUser(User mUser) {
        this.mUser = mUser;
    }
    public void setToken(Token token) {
        mToken = token;
    }
    /**
     * Prefixes the access token with the Bearer scheme, e.g. access token abc gives "Bearer abc";
     * with no token it returns the empty string, not null.
     */
    public String getTokenString() {
        if (getToken()!=null) {
            return "Bearer " + getToken().getAccess_token();
        }
        return "";
    }

    /**
     * Unlike getUser_2, reloads from LoginDataManager even when a user is already cached, picking
     * up changes stored there.
     */
    public void freshUser() {
        mUser = LoginDataManager.getInstance().getUser();
    }

    //判断是否被列入白名单，可以在应用运行在后台时不被kill掉
    public boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // Battery optimization whitelisting only exists from API 23 (M); on older releases the
        // method reports false.
        if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return isIgnoring;
    }
    /**
     * Parses the string into a double; a non-numeric string throws NumberFormatException.
     */
    public void setInputHeight(String version) {
        mInputHeight = new Double(version);
    }
    public double getInputHeight() {
        return mInputHeight;
    }
    public LoginData getLoginData() {
        return mLoginData;
    }
    public void setLoginData(LoginData loginData) {
        mLoginData = loginData;
    }

    /**
     * Connection state and bound device info are plain fields, so they go back to false and null
     * whenever the process restarts.
     */
    public void setClingConnectState(boolean success){
        mClingConnectState = success;
    }

    public boolean isClingConnected(){
        return mClingConnectState;
    }
    public void setClingDeviceInfo(ClingBindInfo clingDeviceInfo){
        mClingDeviceInfo = clingDeviceInfo;
    }
    public ClingBindInfo getClingDeviceInfo(){
        return mClingDeviceInfo;
    }

    public boolean isClingSdkInit() {
        return isClingSdkInit;
    }

    public void setClingSdkInit(boolean clingSdkInit) {
        isClingSdkInit = clingSdkInit;
    }
}
