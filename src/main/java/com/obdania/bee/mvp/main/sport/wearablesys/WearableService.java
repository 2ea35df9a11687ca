/*
 * Runs a background Android service that drives a wearable through the Cling SDK and uploads its
 * minute data to the app server. Static helpers send command intents with an int code to the
 * service, and handleCommand dispatches them on the main thread. SDK BLE callbacks record the
 * connected device's info and the latest minute sample, post event-bus codes, and after a device
 * sync pass a time range to MinuteDataUploader. MinuteDataUploader uploads that range one day at a
 * time on its own thread. The service also binds to itself so static getters can read its live
 * state through the binder, and a main-thread runnable asks the device for data every five
 * minutes.
 */
package com.obdania.bee.mvp.main.sport.wearablesys;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.util.ServiceUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.ClingUserIdRespone;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusUtil;
import com.obdania.bee.mvp.main.sport.eventbus.EventCode;
import com.obdania.bee.mvp.main.sport.notification.SysNotificationListenerService;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.model.User;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_PROFILE;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.MinuteData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The service is bound to itself with flags 0, i.e. without BIND_AUTO_CREATE, so that binding
 * never creates the service; only the startService calls in the static helpers do.
 */
public class WearableService extends Service {

    private static final String TAG = "WearableSys";

    /**
     * Intent extra keys: KEY_CODE selects the case in handleCommand, and each of the others
     * carries the argument of one command.
     */
    private static final String KEY_CODE = "key_code";
    private static final String KEY_DEV = "key_dev";
    private static final String KEY_USER = "key_user";
    private static final String KEY_CLING_ID = "CLING_ID";

    /**
     * Command codes sent in KEY_CODE; each must have a matching case in handleCommand, or that
     * method throws.
     */
    private static final int CODE_START_SYS = 0;
    private static final int CODE_STOP_SYS = 1;
    private static final int CODE_PAUSE_SYS = 2;
    private static final int CODE_RESUME_SYS = 3;
    private static final int CODE_CONNECT_DEV = 4;
    private static final int CODE_UNREGISTER_DEV = 5;
    private static final int CODE_CONNECT_DEV_BY_CLING_ID = 6;
    private static final int CODE_SYNC_MIN_DATE = 7;

    /**
     * Set asynchronously by the self-binding in initBinder and cleared when that connection drops;
     * the static getters return null or false while it is null.
     */
    private static WearableBinder sBinder;
    /**
     * Makes each static helper's check of sIsServiceRunning and its startService call one step
     * with respect to the other helpers.
     */
    private static final Object sLockObj = new Object();
    /**
     * 5 * 60 * 1000 = 300000 ms, i.e. five minutes between automatic device syncs.
     */
    private static final int SYNC_TIME_DELAY = 5 * 60 * 1000;

    /**
     * True from onCreate until onDestroy. startSystem sends only while it is false, and every
     * other static helper sends only while it is true.
     */
    private static boolean sIsServiceRunning;

    /**
     * Comes from the start intent, or from the server when that value is not positive; it is
     * passed to every register, connect and registration check.
     */
    private int mUserId;
    private BluetoothDevice mDevice;
    /**
     * Non-null only between onDeviceInfoReceived and onDeviceDisconnected, so the code treats it
     * as the "device connected" flag.
     */
    private PERIPHERAL_DEVICE_INFO_CONTEXT mDeviceInfo;
    private boolean mSdkInit;
    /**
     * Written by the per-minute BLE callback and by the uploader when it reaches the last chunk of
     * a range.
     */
    private MinuteData mLastMinuteData;
    /**
     * A non-empty value means the server already holds the binding (see isServerBoundTheDevice);
     * it is cleared only when a server unbind succeeds.
     */
    private String mClingId;
    private MinuteDataUploader mMinuteDataUploader;
    /**
     * True while a device data load is in progress; cleared when the sync completes or the 60 s
     * timeout fires.
     */
    private boolean mLoadingDeviceData;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onDestroy can unbind the same connection that initBinder created.
     */
    private ServiceConnection mSelfConnection;
    /**
     * Defaults used in the device profile until updateUserHeightWeight replaces them; both are
     * truncated to int there.
     */
    private float mUserHeight = 170;
    private float mUserWeight = 60;

    @Override
    public void onCreate() {
        super.onCreate();
        LOG("System start ...");
        sIsServiceRunning = true;
        ClingSdk.loadDeviceInfo();
        startService(new Intent(this, SysNotificationListenerService.class));
        // The SDK is initialised, started and then given both listeners before initBinder and
        // before the uploader is created.
        initSDK();
        ClingSdk.enableDebugMode(true);
        ClingSdk.start(this);
        ClingSdk.setBleDataListener(mBleDataListener);
        ClingSdk.setDeviceConnectListener(mDeviceConnectedListener);
        initBinder();
        mMinuteDataUploader = new MinuteDataUploader();
        // The first automatic sync runs five minutes after creation, not at once.
        scheduleSyncData();
    }

    /**
     * Posts a single run; syncRunnable reposts itself, so syncs repeat until onDestroy removes it.
     */
    private void scheduleSyncData() {
        mMainHandler.postDelayed(syncRunnable, SYNC_TIME_DELAY);
    }

    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            LOG("Auto Sync");
            loadDeviceData();
            scheduleSyncData();
        }
    };

    /**
     * Each call posts another 60 s timeout; notifyLastMinuteDataUpdated removes every pending post
     * of mSyncTimeOut at once.
     */
    private void loadDeviceData() {
        ClingSdk.loadDeviceData();
        mLoadingDeviceData = true;
        mMainHandler.postDelayed(mSyncTimeOut, 60 * 1_000);
    }

    /**
     * Success only logs. Failure clears mSdkInit, so the two connect paths return early from then
     * on.
     */
    private OnNetworkListener mClingSDKInitCallback = new OnNetworkListener() {
        @Override
        public void onSucceeded(Object o, Object o1) {
            LOG("Cling SDK init finish.");
        }

        @Override
        public void onFailed(int i, String s) {
            mSdkInit = false;
            LOG("Cling SDK init fail.");
        }
    };

    private OnBleListener.OnBleDataListener mBleDataListener = new OnBleListener.OnBleDataListener() {
        @Override
        public void onGotSosMessage() {
            LOG("==BLE==onGotSosMessage");
        }

        @Override
        public void onDataSyncingProgress(Object o) {
            LOG("==BLE==onDataSyncingProgress:" + o);
        }

        // Uploads from the stored last-sync timestamp up to now, both in seconds. If an upload
        // chain is already running, this range is dropped.
        @Override
        public void onDataSyncedFromDevice() {
            LOG("==BLE==onDataSyncedFromDevice");
            mLoadingDeviceData = false;
            mMinuteDataUploader.upload(ClingUtils.getLastSyncTimeStamp(), System.currentTimeMillis() / 1000);
            notifyLastMinuteDataUpdated();
        }

        @Override
        public void onDataSyncingMinuteData(Object o) {
            LOG("==BLE==onDataSyncingMinuteData:" + o.getClass());
            // Only the most recent sample is kept; the cast assumes the SDK passes a MinuteData.
            mLastMinuteData = (MinuteData) o;
        }

        @Override
        public void onGetDayTotalData(DayTotalDataModel dayTotalDataModel) {
            LOG("==BLE==onGetDayTotalData:" + dayTotalDataModel);
            // Marks a load in progress again, even though no new timeout is posted here.
            mLoadingDeviceData = true;
        }
    };

    private OnBleListener.OnDeviceConnectedListener mDeviceConnectedListener = new OnBleListener.OnDeviceConnectedListener() {
        @Override
        public void onDeviceConnected() {
            LOG("onDeviceConnected.");
            EventBusUtil.sendEvent(EventCode.DEVICE_CONNECTED);
        }

        @Override
        public void onDeviceDisconnected() {
            LOG("onDeviceDisconnected.");
            // Clearing the info lets a later connect-by-id command go ahead, and makes binder
            // calls skip pushing the profile.
            mDeviceInfo = null;
            notifyDeviceDisconnected();
        }

        @Override
        public void onDeviceInfoReceived(Object o) {
            LOG("onDeviceInfoReceived -> " + o);
            // Storing the info before notifyDeviceConnected matters, because updateDeviceSetting
            // and the server bind read mDeviceInfo.
            mDeviceInfo = (PERIPHERAL_DEVICE_INFO_CONTEXT) o;
            notifyDeviceConnected();
        }
    };

    /**
     * If no sync completes within 60 s, clears the loading flag and still sends the update event,
     * so anyone waiting on the flag stops.
     */
    private Runnable mSyncTimeOut = new Runnable() {
        @Override
        public void run() {
            mLoadingDeviceData = false;
            notifyLastMinuteDataUpdated();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        sIsServiceRunning = false;
        // Undoes onCreate: stops the SDK and the notification listener service, drops the
        // listeners, stops the uploader thread, unbinds the self-connection and cancels the
        // periodic sync.
        ClingSdk.stop(this);
        stopService(new Intent(this, SysNotificationListenerService.class));
        ClingSdk.enableDebugMode(false);
        ClingSdk.setBleDataListener(null);
        ClingSdk.setDeviceConnectListener(null);
        mMinuteDataUploader.quit();
        mMinuteDataUploader = null;
        BGIApp.getInstance().unbindService(mSelfConnection);
        mSelfConnection = null;
        mMainHandler.removeCallbacks(syncRunnable);
        LOG("System stop");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder reads the same fields of this service.
        return new WearableBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped; a non-null intent without KEY_CODE yields -1 and throws in
        // handleCommand.
        if (intent != null) {
            handleCommand(intent.getIntExtra(KEY_CODE, -1), intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleCommand(int code, Intent intent) {
        switch (code) {
            case CODE_START_SYS:
                // A missing user extra gives -1. Any value of 0 or below fetches the id from the
                // server, and until that reply arrives, commands use mUserId as it stands.
                mUserId = intent.getIntExtra(KEY_USER, -1);
                if (mUserId <= 0) {
                    initUserId();
                } else {
                    LOG("Cling start user -> " + mUserId);
                }
                break;
            case CODE_STOP_SYS:
                // Disconnects and then stops the service; onDestroy then does the rest of the
                // teardown.
                ClingSdk.disconnectDevice(false);
                stopSelf();
                LOG("Cling stop");
                break;
            case CODE_PAUSE_SYS:
                try {
                    // The SDK pause is skipped unless ServiceUtil reports the notification
                    // listener service as running; any exception is printed and swallowed.
                    if (ServiceUtil.isServiceRunning(this, "SysNotificationListenerService")) {
                        ClingSdk.onPause(this);
                    }
                    LOG("Cling pause");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CODE_RESUME_SYS:
                // The current user id is passed to the SDK again before it resumes.
                ClingSdk.setUserId(mUserId);
                ClingSdk.onResume(this);
                LOG("Cling resume");
                break;
            case CODE_CONNECT_DEV:
                // The device is kept only for log messages; registration uses the argument passed
                // along.
                mDevice = intent.getParcelableExtra(KEY_DEV);
                LOG("Cling connect dev " + mDevice);
                connectDeviceInternal(mUserId, mDevice);
                break;
            case CODE_UNREGISTER_DEV:
                unRegisterDeviceInternal();
                LOG("Cling unRegister dev " + mDevice);
                break;
            case CODE_CONNECT_DEV_BY_CLING_ID:
                // Storing the id also makes isServerBoundTheDevice true, so the next
                // notifyDeviceConnected skips the server bind.
                mClingId = intent.getStringExtra(KEY_CLING_ID);
                LOG("Cling connect dev " + mClingId);
                connectDeviceByClingId(mUserId, mClingId);
                break;
            case CODE_SYNC_MIN_DATE:
                LOG("Cling sync minute data");
                loadDeviceData();
                break;
            default:
                // Any code without a case, including -1, throws on the main thread.
                throw new IllegalArgumentException("UnSupport code (" + code + ")");
        }
    }

    /**
     * Asynchronous: on success it saves the id through ClingUtils and sets mUserId; on error it
     * only logs, leaving mUserId unchanged.
     */
    private void initUserId() {
        NewHttpListener<ClingUserIdRespone> listener = new NewHttpListener<ClingUserIdRespone>() {

            @Override
            protected void onNext(ClingUserIdRespone respone) {
                ClingUtils.saveClingUserId(respone.getData());
                mUserId = respone.getData();
                LOG("Cling start user -> " + mUserId);
            }

            @Override
            protected void onError(ClingUserIdRespone respone) {
                LogUtil.w(TAG, "Get cling user id fail: %s", respone);
            }
        };
        ApiMethods.getClingUserId(new NewObserver<>(listener));
    }

    private void initSDK() {
        LOG("initSDK");
        // mSdkInit is set to true right after this call returns, before the callback runs; a later
        // failure callback sets it back to false.
        ClingSdk.init(getApplicationContext(), "YOUR_CLING_APP_ID", "YOUR_CLING_APP_SECRET", mClingSDKInitCallback);
        mSdkInit = true;
    }

    /**
     * Only the registration result is logged; connection and device info arrive through
     * mDeviceConnectedListener.
     */
    private void connectDeviceInternal(int userId, BluetoothDevice device) {
        if (!mSdkInit) {
            LOGW("SDK init fail, start init again.");
            return;
        }
        LOG("register device " + device);
        ClingSdk.registerDevice(userId, device, new OnBleListener.OnRegisterDeviceListener() {
            @Override
            public void onRegisterDeviceSucceed() {
                LOG("Register success.");
            }

            @Override
            public void onRegisterDeviceFailed(int i, String s) {
                LOG("Register fail.");
            }
        });
    }

    private void connectDeviceByClingId(int userId, String clingId) {
        if (!mSdkInit) {
            LOGW("SDK init fail, start init again.");
            return;
        }
        // A connect is issued only while no device info is held; otherwise the command is ignored.
        if (mDeviceInfo == null) {
            LOG("Do connectDeviceByClingid userId:" + userId + " devId:" + clingId);
            ClingSdk.connectDeviceByClingid(userId, clingId);
        } else {
            LOG("Already connected, ignore.");
        }
    }

    /**
     * Builds the device user profile from the stored height and weight (for example 172.8 cm
     * becomes 172) and from the current user's age and sex. Every other field is fixed. It returns
     * early unless the SDK reports mDeviceInfo as registered to mUserId.
     */
    private void updateDeviceSetting() {
        if (!ClingSdk.getIsDeviceRegistered(mDeviceInfo, mUserId)) {
            LOGW("device " + mDeviceInfo + " not registered, can't update.");
            return;
        }
        User user = BGIApp.getInstance().getUser_2();
        PERIPHERAL_USER_PROFILE profile = new PERIPHERAL_USER_PROFILE();
        profile.height_in_cm = (int) mUserHeight;
        profile.weight_in_kg = (int) mUserWeight;
        profile.units_type = 0;
        // nickname_len matches the 11 characters of the nickname below.
        profile.nickname_len = 11;
        profile.nickname = "Cling Cling";
        profile.clock_orientation = 1;
        profile.sleep_alarm_day_of_week = 1;
        profile.bed_hr = 23;
        profile.bed_min = 10;
        profile.wakeup_hr = 8;
        profile.wakeup_min = 9;
        profile.screen_display_option = 0x07;
        profile.touch_virbration = 1;
        profile.daily_goal = 100;
        profile.training_display_option = 80;
        profile.age = getAge(user.getBirthday());
        profile.sex = getSex(user.getGender());
        profile.pace_alarm_zone = 0x86;
        profile.app_setting = 1;
        profile.caloryDisplayType = 1;
        profile.healthinfolevel = 1;
        ClingSdk.updateDeviceUserCfg(profile);

        LOG("update device user cfg complete. profile -> " + profile);
    }

    /**
     * Age is the current year minus the year in the first four characters, plus 1; a birth year 10
     * below the current one gives 11. Null, short or non-numeric input falls back to 20.
     */
    private int getAge(String birthday) {
        try {
            // the birth year is taken from the first four characters
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)) + 1;
        } catch (Exception e) {
            LOGW("Birthday is incorrect, " + birthday);
        }
        return 20;
    }

    /**
     * Only an exact match of that literal gives 0; any other value, null included, gives 1.
     */
    private int getSex(String gender) {
        // 0:male 1:female
        return "男".equals(gender) ? 0 : 1;
    }

    /**
     * The listener also handles the local-only case. With no device info, or a device the SDK does
     * not see as registered, it runs the success path directly: it forgets the device, tells the
     * server to unbind and clears the SDK database. The failure path does the same except that it
     * keeps the database.
     */
    private void unRegisterDeviceInternal() {
        OnBleListener.OnDeregisterDeviceListener listener = new OnBleListener.OnDeregisterDeviceListener() {
            @Override
            public void onDeregisterDeviceSucceed() {
                mDevice = null;
                notifyDeviceUnRegistered();
                ClingSdk.clearDatabase();
                LOG("onDeregisterDeviceSucceed.");
            }

            @Override
            public void onDeregisterDeviceFailed(int i, String s) {
                LOG("onDeregisterDeviceFailed.");
                mDevice = null;
                notifyDeviceUnRegistered();
            }
        };
        // getIsDeviceRegistered is called only when mDeviceInfo is non-null, because of the
        // short-circuit.
        if (mDeviceInfo != null && ClingSdk.getIsDeviceRegistered(mDeviceInfo, mUserId)) {
            ClingSdk.deregisterDevice(listener);
        } else {
            listener.onDeregisterDeviceSucceed();
        }
    }

    /**
     * Pushes the profile first, then binds on the server unless a cling id is already held. A bind
     * error unregisters locally, which in turn asks the server to unbind. Event 0 is sent after a
     * successful bind, or at once when no bind is needed.
     */
    private void notifyDeviceConnected() {
        updateDeviceSetting();
        if (!isServerBoundTheDevice()) {
            ApiMethods.bindDevice(new NewObserver<>(new NewHttpListener<NewBaseRespone>() {

                @Override
                protected void onNext(NewBaseRespone respone) {
                    LOG("bind device: " + respone.getMsg());
                    EventBusUtil.sendEvent(0);
                }

                @Override
                protected void onError(NewBaseRespone respone) {
                    LOG("bind device onError: " + respone);
                    unRegisterDeviceInternal();
                }
            }), mDeviceInfo.clingId, mDeviceInfo.clingId, mDeviceInfo.modelNumber, mDeviceInfo.softwareVersion);
        } else {
            EventBusUtil.sendEvent(0);
        }


    }

    private void notifyDeviceDisconnected() {
        EventBusUtil.sendEvent(2);
    }

    private boolean isServerBoundTheDevice() {
        // True for any non-empty id, whether it was set by the connect command or never cleared
        // after a failed server unbind.
        return !TextUtils.isEmpty(mClingId);
    }


    /**
     * Event 1 is sent before the server replies; mClingId is cleared only on a successful unbind.
     */
    private void notifyDeviceUnRegistered() {
        EventBusUtil.sendEvent(1);
        ApiMethods.unBindDevice(new NewObserver<>(new NewHttpListener<NewBaseRespone>() {

            @Override
            protected void onNext(NewBaseRespone respone) {
                LOG("unbind device: " + respone);
                mClingId = null;
            }

            @Override
            protected void onError(NewBaseRespone respone) {
                LOG("unbind device onError: " + respone);
            }
        }));
    }

    /**
     * Sends event 7 and cancels every pending sync timeout.
     */
    private void notifyLastMinuteDataUpdated() {
        EventBusUtil.sendEvent(7);
        mMainHandler.removeCallbacks(mSyncTimeOut);
    }

    private static Intent createServiceIntent(Context context) {
        return new Intent(context, WearableService.class);
    }

    /**
     * Sends only while the service is not running; the user id travels in KEY_USER for
     * handleCommand.
     */
    public static void startSystem(Context context, int userId) {
        synchronized (sLockObj) {
            if (!sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_START_SYS);
                intent.putExtra(KEY_USER, userId);
                context.startService(intent);
            }
        }
    }

    /**
     * Like the helpers below, this drops the call silently while the service is not running.
     */
    public static void stopSystem(Context context) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_STOP_SYS);
                context.startService(intent);
            }
        }
    }

    public static void resumeSystem(Context context) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_RESUME_SYS);
                context.startService(intent);
            }
        }
    }

    public static void pauseSystem(Context context) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_PAUSE_SYS);
                context.startService(intent);
            }
        }
    }

    /**
     * The BluetoothDevice travels as a Parcelable extra and is read back with getParcelableExtra.
     */
    public static void connectDevice(Context context, BluetoothDevice device) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_CONNECT_DEV);
                intent.putExtra(KEY_DEV, device);
                context.startService(intent);
            }
        }
    }

    public static void unRegisterDevice(Context context) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_UNREGISTER_DEV);
                context.startService(intent);
            }
        }
    }

    public static void connectDeviceByClingId(Context context, String clingId) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CLING_ID, clingId);
                intent.putExtra(KEY_CODE, CODE_CONNECT_DEV_BY_CLING_ID);
                context.startService(intent);
            }
        }
    }

    public static void syncMinuteData(Context context) {
        synchronized (sLockObj) {
            if (sIsServiceRunning) {
                Intent intent = createServiceIntent(context);
                intent.putExtra(KEY_CODE, CODE_SYNC_MIN_DATE);
                context.startService(intent);
            }
        }
    }

    private void initBinder() {
        Intent intent = new Intent(BGIApp.getInstance(), WearableService.class);
        // Binds through the application context, and the connection is stored for onDestroy.
        // sBinder is set only when onServiceConnected runs, after this method has returned.
        BGIApp.getInstance().bindService(intent, mSelfConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                sBinder = (WearableBinder) service;
                LOG("init binder finish.");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                sBinder = null;
                LOG("binder destroy.");
            }
        }, 0);
    }

    /**
     * Null while the binder is not set or no device is connected.
     */
    public static PERIPHERAL_DEVICE_INFO_CONTEXT getBoundDevInfo() {
        if (sBinder != null) {
            return sBinder.getBoundDevInfo();
        } else {
            return null;
        }
    }

    public static MinuteData getLastMinuteData() {
        if (sBinder != null) {
            return sBinder.getLastMinuteData();
        } else {
            return null;
        }
    }

    /**
     * If the binder is not ready yet, retries once after 1000 ms on the caller's handler; if it is
     * still null then, the values are dropped.
     */
    public static void updateUserSetting(Handler handler, final float height, final float weight) {
        if (sBinder != null) {
            sBinder.updateUserHeightWeight(height, weight);
        } else {
            handler.postDelayed(() -> {
                if (sBinder != null) {
                    sBinder.updateUserHeightWeight(height, weight);
                }
            }, 1000);
        }
    }

    /**
     * Reports false, not "unknown", while the binder is not set.
     */
    public static boolean isLoadingMinuteData() {
        if (sBinder != null) {
            return sBinder.isLoadingMinuteData();
        }
        return false;
    }

    private static void LOG(String msg) {
        LogUtil.d(TAG, msg);
    }

    private static void LOGW(String msg) {
        LogUtil.w(TAG, msg);
    }

    /**
     * Inner class, so its getters read the enclosing service's current fields directly.
     */
    class WearableBinder extends Binder {

        public PERIPHERAL_DEVICE_INFO_CONTEXT getBoundDevInfo() {
            return mDeviceInfo;
        }

        public MinuteData getLastMinuteData() {
            return mLastMinuteData;
        }

        /**
         * The new values always replace the stored ones, but they reach the device only while one
         * is connected; otherwise the next notifyDeviceConnected sends them.
         */
        public void updateUserHeightWeight(float height, float weight) {
            mUserHeight = height;
            mUserWeight = weight;
            if (mDeviceInfo != null) {
                updateDeviceSetting();
            }
        }

        public boolean isLoadingMinuteData() {
            return mLoadingDeviceData;
        }
    }

    /**
     * Uploads a time range in one-day chunks on a dedicated HandlerThread. Each chunk is queued
     * only after the previous chunk's request succeeds, or at once if the previous chunk had no
     * data. The uploading flag blocks new ranges until the chain ends.
     */
    class MinuteDataUploader {

        /**
         * 86400 seconds; all timestamps here are in seconds.
         */
        static final long sOneDaySec = 24 * 60 * 60;
        boolean uploading;
        boolean needNextUpload;
        Handler handler;
        HandlerThread handlerThread;

        MinuteDataUploader() {
            handlerThread = new HandlerThread("MinuteDataUploader");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public void quit() {
            // Stops the looper, and messages still queued on it are discarded.
            handlerThread.quit();
        }

        private void scheduleNextUploadIfNeed(long startTimeStamp, long stopTimeStamp) {
            if (needNextUpload) {
                uploadInternal(startTimeStamp, stopTimeStamp);
            }
        }

        /**
         * A range that arrives while a chain is running is dropped, not queued; the next sync
         * starts again from the saved timestamp.
         */
        public void upload(long startTimeStamp, long stopTimeStamp) {
            LogUtil.d(TAG, "startTimeStamp: %d, stopTimeStamp: %d", startTimeStamp, stopTimeStamp);
            if (!uploading) {
                uploading = true;
                uploadInternal(startTimeStamp, stopTimeStamp);
            }
        }

        /**
         * With a range from S to S + 216000 (2.5 days), the chunks are S to S+86400, then up to
         * S+172800, then up to S+216000. Only the last chunk has needNextUpload false.
         */
        private void uploadInternal(long startTimeStamp, long stopTimeStamp) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // upload at most one day of minute data per request
                    long end = Math.min(startTimeStamp + sOneDaySec, stopTimeStamp);
                    needNextUpload = end < stopTimeStamp;
                    ArrayList<MinuteData> datas = ClingSdk.getMinuteData(startTimeStamp, end);
                    // A chunk with no minute data goes straight to the next day without a network
                    // request; an empty last chunk ends the chain.
                    if (datas == null || datas.size() == 0) {
                        // An empty last chunk ends the chain. An empty earlier chunk moves on to
                        // the next day without making a network request.
                        uploading = needNextUpload;
                        scheduleNextUploadIfNeed(end, stopTimeStamp);
                        return;
                    }
                    // Only the last chunk of the range updates mLastMinuteData and sends the
                    // update event.
                    if (!needNextUpload) {
                        mLastMinuteData = datas.get(datas.size() - 1);
                        notifyLastMinuteDataUpdated();
                    }
                    // Read before clearing datas, because it becomes the saved sync point once the
                    // upload succeeds.
                    final long lastSyncTimeStamp = datas.get(datas.size() - 1).minuteTimeStamp;
                    ArrayList<MinuteDataServer> list = new ArrayList<>();
                    for (MinuteData data : datas) {
                        list.add(MinuteDataServer.from(data));
                    }
                    datas.clear();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("minuteDataList", list);
                    // A fixed value of 1000 is sent with every chunk.
                    map.put("baseDcalories", 1000);
                    final String json = GsonUtil.parseToJson(map);
                    LOG("upload: " + json);
                    ApiMethods.syncMinuteData(new NewObserver<>(new NewHttpListener<NewBaseRespone>() {
                                @Override
                                protected void onNext(NewBaseRespone respone) {
                                    LOG("upload success -> " + respone);
                                    // The sync point is saved only on success, so a failed chunk
                                    // is sent again from that point on the next sync.
                                    ClingUtils.setLastSyncTimeStamp(lastSyncTimeStamp);
                                    uploading = needNextUpload;
                                    scheduleNextUploadIfNeed(end, stopTimeStamp);
                                    EventBusUtil.sendEvent(4);
                                    EventBusUtil.sendEvent(3);
                                    EventBusUtil.sendEvent(5);
                                    EventBusUtil.sendEvent(6);
                                }

                                @Override
                                protected void onError(NewBaseRespone respone) {
                                    LOG("upload fail -> " + respone);
                                    // An error ends the chain and clears uploading, so the next
                                    // upload call is accepted.
                                    needNextUpload = false;
                                    uploading = false;
                                }
                            }
                            ), json);
                }
            }
            );
        }
    }
}
