/*
 * Static facade over a bound ClingCommunicatorService and a ClingNetWorkService. start starts and
 * binds the service and registers a receiver. Calls that need the service either run at once or,
 * through runWithService, wait in sPending until onServiceConnected runs them. Results come back
 * two ways, the service's callback object and three app-local broadcasts, and both are turned into
 * calls on the OnBleListener objects held in static fields. Firmware work needs two steps in
 * order: requestFirmwareUpgradeInfo stores the URL that upgradeFirmware then downloads.
 */
package com.tortavia.clingsdk;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.tortavia.clingsdk.bleservice.ClingCommunicatorService;
import com.tortavia.clingsdk.database.DatabaseHelper;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_PROFILE;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.UserProfileModel;
import com.tortavia.clingsdk.network.ClingNetWorkService;
import com.tortavia.clingsdk.network.NetworkCallback;
import com.tortavia.clingsdk.network.NetworkRequest;
import com.tortavia.clingsdk.network.download.AlmanacDownloadCallback;
import com.tortavia.clingsdk.score.AppContext;
import com.tortavia.clingsdk.score.ConfigFlags;
import com.tortavia.clingsdk.score.Log2;
import com.tortavia.clingsdk.score.PreferenceStore;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口。start 启动并绑定 ClingCommunicatorService，之后 app 的调用都转给它；
 * 服务的回调与广播再转成 app 注册的 OnBleListener 回调。服务绑定前发出的连接、注册和扫描请求
 * 在绑定后执行。
 */
public class ClingSdk {
    private static final String TAG = "ClingSdk";

    /**
     * Null until onServiceConnected and again after stop or a service disconnect. Every use either
     * checks it or goes through runWithService.
     */
    private static ClingCommunicatorService sService;
    /**
     * Created once by init and handed to the service when it binds. The firmware methods use it
     * directly, so init must run before them.
     */
    private static ClingNetWorkService sNetworkService;
    /**
     * Last id given to setUserId, 0 until then. It is pushed to the service on bind and compared
     * in getIsDeviceRegistered.
     */
    private static int sUserId;
    /**
     * Set whenever a firmware-info response parses, whether or not that firmware is newer.
     * upgradeFirmware refuses to run while it is null.
     */
    private static String sFirmwareUrl;
    /**
     * Service calls requested before binding. They run in insertion order on bind, and stop drops
     * them unrun.
     */
    private static final ArrayList<Runnable> sPending = new ArrayList<>();

    private static OnBleListener.OnBleDataListener sDataListener;
    private static OnBleListener.OnDeviceConnectedListener sConnectListener;
    private static OnBleListener.OnScanDeviceListener sScanListener;
    /**
     * The register and deregister listeners are one-shot: sCallback clears the slot before calling
     * it. The other listener slots keep their listener until a setter replaces it.
     */
    private static OnBleListener.OnRegisterDeviceListener sRegisterListener;
    private static OnBleListener.OnDeregisterDeviceListener sDeregisterListener;
    private static OnBleListener.OnUpgradeFirmwareListener sUpgradeListener;

    public static void init(Context context, String appId, String appSecret, OnNetworkListener listener) {
        // Stores the context that the SDK's guards test with ConfigFlags.getAppContext(), then
        // reports success to the listener with appId and a null second argument.
        ConfigFlags.setAppContext(context);
        if (sNetworkService == null) {
            sNetworkService = new ClingNetWorkService();
        }
        listener.onSucceeded(appId, null);
    }

    public static void enableDebugMode(boolean enable) {
        Log2.enabled = enable;
    }

    public static void start(Context context) {
        // Using the application context keeps the binding and receiver independent of the calling
        // activity's lifetime.
        Context app = context.getApplicationContext();
        ConfigFlags.setAppContext(app);
        Intent intent = new Intent(app, ClingCommunicatorService.class);
        // Starting before binding keeps the service running after an unbind until stopService,
        // which stop calls.
        app.startService(intent);
        app.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter(ClingCommunicatorService.ACTION_CLING_SCAN_DEVICE_FOUND);
        filter.addAction(ClingCommunicatorService.ACTION_CLING_DAILY_INFO_AVAILABLE);
        filter.addAction(ClingCommunicatorService.ACTION_CLING_SOS_MESSAGE_RECEIVED);
        // From API 33 the flag form is used. RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out of sReceiver.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(sReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(sReceiver, filter);
        }
    }

    public static void stop(Context context) {
        Context app = context.getApplicationContext();
        // stop must follow start, because Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        app.unregisterReceiver(sReceiver);
        app.unbindService(sConnection);
        app.stopService(new Intent(app, ClingCommunicatorService.class));
        // Cleared here because unbindService does not trigger onServiceDisconnected. Queued
        // requests are discarded, not run.
        sService = null;
        sPending.clear();
    }

    public static void onPause(Context context) {
    }

    /**
     * 回到前台：服务在连接着且上次提交已超过 3 分钟时同步一次。
     */
    public static void onResume(Context context) {
        // setPackage limits the broadcast to this app's own receivers. The method does nothing
        // beyond sending it.
        context.sendBroadcast(new Intent(ClingCommunicatorService.ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND)
                .setPackage(context.getPackageName()));
    }

    public static void setUserId(int userId) {
        sUserId = userId;
        // accountReady follows the sign of the id: 7 gives true, while 0 or -1 gives false.
        AppContext.getInstance().accountReady = userId > 0;
        // If the service is not bound yet, the id still reaches it later, because
        // onServiceConnected pushes sUserId.
        if (sService != null) {
            sService.setSdkUserId(userId);
        }
    }

    public static void setBleDataListener(OnBleListener.OnBleDataListener listener) {
        sDataListener = listener;
    }

    public static void setDeviceConnectListener(OnBleListener.OnDeviceConnectedListener listener) {
        sConnectListener = listener;
    }

    public static void setClingDeviceType(int type) {
        ConfigFlags.setDeviceType(type);
    }

    public static void startScan(final int durationMs, OnBleListener.OnScanDeviceListener listener) {
        // The listener is stored before the scan is queued, so results from a scan started on bind
        // still reach it through sReceiver.
        sScanListener = listener;
        runWithService(() -> sService.scanLeDevice(durationMs));
    }

    public static void stopScan() {
        // This call is not queued: with no bound service there is no scan to stop.
        if (sService != null) {
            sService.stopLeScanDevice();
        }
    }

    /**
     * 连接扫描到的新手环，手环上的绑定结束后回调 listener。
     */
    public static void registerDevice(int userId, final BluetoothDevice device,
                                      OnBleListener.OnRegisterDeviceListener listener) {
        // Setting the user first gives a bound service the id before it connects. If the service
        // is unbound, onServiceConnected pushes the id before running the queued connect.
        setUserId(userId);
        // The listener is answered once, by onEndRegistration or onForceUpgradeBeforeReg in
        // sCallback.
        sRegisterListener = listener;
        runWithService(() -> sService.connectDevice(device));
    }

    /**
     * 连接已登记的手环：按广播名 "前缀 clingId" 找到后连接。
     */
    public static void connectDeviceByClingid(int userId, final String clingId) {
        setUserId(userId);
        // The three service calls run together and in this order, either now or when the service
        // binds.
        runWithService(() -> {
            sService.setRegisteredDeviceID(clingId);
            sService.getBluetoothAddress();
            sService.tryToConnectDevice();
        });
    }

    /**
     * @param forget true 时同时清除登记的手环，之后不再自动重连
     */
    public static void disconnectDevice(boolean forget) {
        if (sService == null) {
            return;
        }
        // forget chooses resetBle. Otherwise auto-connecting is stopped first and then the link is
        // dropped.
        if (forget) {
            sService.resetBle();
        } else {
            sService.stopAutoConnecting();
            sService.disconnectBleDevice();
        }
    }

    public static boolean getIsDeviceRegistered(PERIPHERAL_DEVICE_INFO_CONTEXT info, int userId) {
        // Returns true only when info carries a non-empty clingId equal to the stored device id
        // and userId equals sUserId. For example, with stored id "A1" and sUserId 5, ("A1", 5)
        // gives true and ("A1", 6) gives false.
        if (info == null || TextUtils.isEmpty(info.clingId) || ConfigFlags.getAppContext() == null) {
            return false;
        }
        return info.clingId.equals(PreferenceStore.getInstance().getStoredDeviceId()) && userId == sUserId;
    }

    public static void deregisterDevice(OnBleListener.OnDeregisterDeviceListener listener) {
        // Without a bound service, the listener fails at once with -1 and is not stored.
        if (sService == null) {
            listener.onDeregisterDeviceFailed(-1, "service not started");
            return;
        }
        // The result arrives later in sCallback.onDeregisterDone.
        sDeregisterListener = listener;
        sService.unbindDevice();
    }

    public static void loadDeviceInfo() {
        if (sService != null) {
            sService.loadDeviceInfo();
        }
    }

    /**
     * 从手环同步数据，结果经 OnBleDataListener 回来。
     */
    public static void loadDeviceData() {
        if (sService != null) {
            sService.loadDeviceData();
        }
    }

    /**
     * [startSec, endSec] 内保存的分钟数据；SDK 未初始化时为 null。
     */
    public static ArrayList<MinuteData> getMinuteData(long startSec, long endSec) {
        // Returns null, not an empty list, while no context has been set by init or start, so
        // callers must handle both null and empty.
        if (ConfigFlags.getAppContext() == null) {
            return null;
        }
        return DatabaseHelper.getInstance().getMinuteDataRange(startSec, endSec);
    }

    public static void clearDatabase() {
        // Does nothing when no context has been set.
        if (ConfigFlags.getAppContext() != null) {
            DatabaseHelper.getInstance().clearMinuteData();
        }
    }

    /**
     * 设置写入手环，也记入 SDK 资料（保留语言），下次连接时再次推送。
     */
    public static void setPerpheralConfiguration(DeviceConfiguration cfg) {
        if (ConfigFlags.getAppContext() == null) {
            return;
        }
        UserProfileModel profile = AppContext.getInstance().getUserProfile();
        // The caller's language is replaced by the stored one, so language changes only through
        // setPeripheralLanguage. cfg itself then becomes the stored config object.
        cfg.language = profile.mTagDeviceCFG.language;
        profile.mTagDeviceCFG = cfg;
        // The config is persisted even without a bound service. The service is told only when it
        // is bound.
        PreferenceStore.getInstance().saveDeviceConfig(cfg);
        if (sService != null) {
            sService.setDeviceCfgCtx(cfg);
        }
    }

    public static void setPeripheralLanguage(int language) {
        if (ConfigFlags.getAppContext() == null) {
            return;
        }
        UserProfileModel profile = AppContext.getInstance().getUserProfile();
        // Edits the stored config in place, then saves the whole config and sends only the
        // language to the service.
        profile.mTagDeviceCFG.language = language;
        PreferenceStore.getInstance().saveDeviceConfig(profile.mTagDeviceCFG);
        if (sService != null) {
            sService.updateLanguageType(language);
        }
    }

    public static void updateDeviceUserCfg(PERIPHERAL_USER_PROFILE profile) {
        if (sService != null) {
            sService.updateUserProfile(profile);
        }
    }

    /**
     * 向 SDK 云端查询该型号的最新固件，onSucceeded 的第一个参数为是否有更新（Boolean），第二个为最新版本号。
     */
    public static void requestFirmwareUpgradeInfo(final PERIPHERAL_DEVICE_INFO_CONTEXT info, final OnNetworkListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("model", info.modelNumber);
        params.put("version", info.softwareVersion);
        params.put("cling_id", info.clingId);
        // Requires init, which creates sNetworkService. The response must be JSON with a data
        // object holding version and url, and any parse error, including a missing key, goes to
        // onFailed with -1.
        sNetworkService.addRequest(new NetworkRequest("firmwareInfo", params, new SimpleCallback() {
            @Override
            public void onResponse(NetworkRequest request, String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    String latest = data.getString("version");
                    // Stored before the version check, so the URL is kept even when isNew turns
                    // out false.
                    sFirmwareUrl = data.getString("url");
                    // isNew is true only when compareVersion returns a positive number for the
                    // latest version against the installed one.
                    boolean isNew = ConfigFlags.compareVersion(latest, info.softwareVersion) > 0;
                    listener.onSucceeded(isNew, latest);
                } catch (Exception e) {
                    listener.onFailed(-1, "bad firmware info: " + e.getMessage());
                }
            }

            @Override
            public void onNetworkFailed(NetworkRequest request, Object result) {
                listener.onFailed(-1, String.valueOf(result));
            }
        }));
    }

    /**
     * 下载 requestFirmwareUpgradeInfo 查到的固件，再写入手环。
     */
    public static void upgradeFirmware(final OnBleListener.OnUpgradeFirmwareListener listener) {
        // Needs a prior successful requestFirmwareUpgradeInfo. Without one, this fails at the
        // download stage with -1.
        if (sFirmwareUrl == null) {
            listener.onFirmwareDownloadFailed(-1, "no firmware info");
            return;
        }
        sNetworkService.download(sFirmwareUrl, new AlmanacDownloadCallback() {
            @Override
            public void onProgress(long percent) {
                listener.onFirmwareDownloadProgress(percent);
            }

            @Override
            public void onSucceeded(byte[] data) {
                // A null or zero-length body counts as a download failure and stops here.
                if (data == null || data.length == 0) {
                    listener.onFirmwareDownloadFailed(-1, "download failed");
                    return;
                }
                listener.onFirmwareDownloadSucceeded();
                // Stored before the connection check, so the service's progress, memory-full,
                // failure and completion callbacks reach this listener.
                sUpgradeListener = listener;
                if (sService == null || !sService.isBleConnected()) {
                    // Failure code 1 marks a missing BLE link, distinct from the -1 used for
                    // download problems.
                    listener.onFirmwareUpgradeFailed(1, "device not connected");
                    return;
                }
                sService.updatePeripheralFirmware(data, data.length);
            }
        });
    }

    private static void runWithService(Runnable r) {
        // Queued work runs later in sConnection, in the order it was added.
        if (sService != null) {
            r.run();
        } else {
            sPending.add(r);
        }
    }

    private static final ServiceConnection sConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type is ignored, leaving sService null and the queue waiting.
            if (!(binder instanceof ClingCommunicatorService.LocalBinder)) {
                return;
            }
            sService = ((ClingCommunicatorService.LocalBinder) binder).getService();
            // The callback, user id and network service are set before the queue runs, so queued
            // calls see them.
            sService.SetCommCallback(sCallback);
            sService.setSdkUserId(sUserId);
            if (sNetworkService != null) {
                sService.setNetworkService(sNetworkService);
            }
            // Iterating a copy keeps the loop apart from any change to sPending while queued work
            // runs. Clearing afterwards means each entry runs once.
            for (Runnable r : new ArrayList<>(sPending)) {
                r.run();
            }
            sPending.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, runWithService calls queue again until the service is rebound.
            sService = null;
        }
    };

    private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ClingCommunicatorService.ACTION_CLING_SCAN_DEVICE_FOUND.equals(action)) {
                // Scan results are read from the service, not from the intent, so this broadcast
                // does nothing while the service is unbound.
                if (sScanListener != null && sService != null) {
                    sScanListener.onBleScanUpdated(sService.getScannedDevices());
                }
            } else if (ClingCommunicatorService.ACTION_CLING_DAILY_INFO_AVAILABLE.equals(action)) {
                if (sDataListener != null) {
                    sDataListener.onGetDayTotalData(AppContext.getInstance().getDayTotal());
                }
            } else if (sDataListener != null) {
                sDataListener.onGotSosMessage();
            }
        }
    };

    private static final ClingCommunicatorService.ClingCommunicatorCallback sCallback =
            new ClingCommunicatorService.ClingCommunicatorCallback() {
                @Override
                public void onEndRegistration(boolean bSuccess, boolean bShowFailedToast) {
                    // 跳过云端登记时 bSuccess 恒为 false，这时以手环完成绑定（bShowFailedToast 为 true）为准
                    boolean ok = bSuccess || (ConfigFlags.skipServerBinding && bShowFailedToast);
                    // Reading and clearing the slot before calling makes each register listener
                    // fire at most once.
                    OnBleListener.OnRegisterDeviceListener l = sRegisterListener;
                    sRegisterListener = null;
                    if (l != null) {
                        if (ok) {
                            l.onRegisterDeviceSucceed();
                        } else {
                            l.onRegisterDeviceFailed(-1, "registration failed");
                        }
                    }
                }

                @Override
                public void onPerformRegistrationEndAuthorized() {
                    // Treated as a full success, which bypasses the skip check.
                    onEndRegistration(true, true);
                }

                @Override
                public void onForceUpgradeBeforeReg() {
                    OnBleListener.OnRegisterDeviceListener l = sRegisterListener;
                    sRegisterListener = null;
                    if (l != null) {
                        // The code -2 separates the firmware-must-upgrade case from the generic -1
                        // failure.
                        l.onRegisterDeviceFailed(-2, "firmware must be upgraded before registration");
                    }
                }

                @Override
                public void onRegistrationDeregFinished() {
                    // Passing false twice always yields a failure, whatever skipServerBinding is.
                    onEndRegistration(false, false);
                }

                @Override
                public void onDeviceConnected() {
                    if (sConnectListener != null) {
                        sConnectListener.onDeviceConnected();
                    }
                }

                @Override
                public void onDeviceDisconnected() {
                    if (sConnectListener != null) {
                        sConnectListener.onDeviceDisconnected();
                    }
                }

                @Override
                public void onDeviceInfoAvailable(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfoCtx) {
                    if (sConnectListener != null) {
                        sConnectListener.onDeviceInfoReceived(deviceInfoCtx);
                    }
                }

                @Override
                public void onStreamingProgressUpdate() {
                    if (sDataListener != null) {
                        // The percentage is read from the shared AppContext, not passed by the
                        // callback.
                        sDataListener.onDataSyncingProgress(AppContext.getInstance().streamingPercent);
                    }
                }

                @Override
                public void onStreamingMinuteData(MinuteData minuteData) {
                    if (sDataListener != null) {
                        sDataListener.onDataSyncingMinuteData(minuteData);
                    }
                }

                @Override
                public void onStreamingCommitted() {
                    if (sDataListener != null) {
                        sDataListener.onDataSyncedFromDevice();
                    }
                }

                @Override
                public void onDeregisterDone(boolean mbNetDeregister, boolean status) {
                    // Same one-shot pattern as registration. Only status decides success, and
                    // mbNetDeregister is not consulted.
                    OnBleListener.OnDeregisterDeviceListener l = sDeregisterListener;
                    sDeregisterListener = null;
                    if (l != null) {
                        if (status) {
                            l.onDeregisterDeviceSucceed();
                        } else {
                            l.onDeregisterDeviceFailed(-1, "deregister failed");
                        }
                    }
                }

                @Override
                public void onFirmwareUpgradeProgress(double progress) {
                    // The upgrade callbacks use the listener stored by upgradeFirmware after a
                    // successful download.
                    if (sUpgradeListener != null) {
                        sUpgradeListener.onFirmwareUpgradeProgress(progress);
                    }
                }

                @Override
                public void onFirmwareUpgradeMemoryFull() {
                    if (sUpgradeListener != null) {
                        sUpgradeListener.onFirmwareSpaceNotEnough();
                    }
                }

                @Override
                public void onFirmwareUpgradeFailed(int error) {
                    if (sUpgradeListener != null) {
                        sUpgradeListener.onFirmwareUpgradeFailed(error, "firmware upgrade failed");
                    }
                }

                @Override
                public void onFirmwareUpgradeComplete() {
                    if (sUpgradeListener != null) {
                        sUpgradeListener.onFirmwareUpgradeSucceeded();
                    }
                }
            };

    /**
     * 只关心结果与失败的云端回调。
     */
    private abstract static class SimpleCallback implements NetworkCallback {
        /**
         * Both hooks return false and progress is ignored, so subclasses supply only onResponse
         * and onNetworkFailed.
         */
        @Override
        public boolean onResponseMap(NetworkRequest request, HashMap<String, Object> map) {
            return false;
        }

        @Override
        public boolean onHttpResponse(NetworkRequest request, HttpResponse response) {
            return false;
        }

        @Override
        public void onProgress(NetworkRequest request, Object progress) {
        }
    }
}
