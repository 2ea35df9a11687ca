/*
 * Android bound service, built on BleServiceBase, that sits between the BLE control object
 * (bleControl) and the app. Peripheral callbacks named jres* deliver minute activity, day totals,
 * GPS track blocks, pill events, binding data and transfer results. The service turns them into
 * models, saves them through DatabaseHelper and the stores, and raises message codes on
 * mainHandler, which turns them into broadcasts or network uploads on the main thread. In the
 * other direction it pushes phone-side state to the peripheral: notifications, weather, reminders,
 * device config and profile. It also talks to the server through networkService, networkRequests
 * and the shared networkCallback. Most state is static and shared, so onCreate must create
 * bleControl and the handlers before any callback arrives, and setNetworkService must run before
 * the network paths.
 */
package com.tortavia.clingsdk.bleservice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.tortavia.clingsdk.database.DatabaseHelper;
import com.tortavia.clingsdk.database.store.GpsTrailStore;
import com.tortavia.clingsdk.database.store.PillReminderLogStore;
import com.tortavia.clingsdk.database.store.PillReminderStore;
import com.tortavia.clingsdk.database.store.WorkoutStore;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_ACCOUNT_BINDING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_CONFIG_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_DOWNSTREAMDATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_UPSTREAMDATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_UP_STREAM_BODY_V2;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_UP_STREAM_TRACK_INFO_V2;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_PILL_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DAY_TOTAL;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_PILL_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_PILL_ENTRY_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_PROFILE;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnGetGPSProcessListener;
import com.tortavia.clingsdk.model.ClingBleAlarmConnectionModel;
import com.tortavia.clingsdk.model.ClingCallSmsModel;
import com.tortavia.clingsdk.model.ClingFoundDeviceModel;
import com.tortavia.clingsdk.model.ClingLostedDeviceModel;
import com.tortavia.clingsdk.model.ClingStrideModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.DeviceNotification;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.PillReminderInforModel;
import com.tortavia.clingsdk.model.UserProfileModel;
import com.tortavia.clingsdk.network.ClingNetWorkService;
import com.tortavia.clingsdk.network.NetworkCallback;
import com.tortavia.clingsdk.network.NetworkRequest;
import com.tortavia.clingsdk.network.NetworkRequests;
import com.tortavia.clingsdk.network.download.AlmanacDownloadCallback;
import com.tortavia.clingsdk.score.AccountDeviceStore;
import com.tortavia.clingsdk.score.AppContext;
import com.tortavia.clingsdk.score.BindingStore;
import com.tortavia.clingsdk.score.ConfigFlags;
import com.tortavia.clingsdk.score.LostDeviceStore;
import com.tortavia.clingsdk.score.Log2;
import com.tortavia.clingsdk.score.PreferenceStore;
import com.tortavia.clingsdk.score.SystemInfo;
import com.tortavia.clingsdk.score.TimeUtils;
import com.tortavia.clingsdk.score.TokenCipher;
import com.tortavia.clingsdk.score.helper.ClingAppHelper;
import com.tortavia.clingsdk.systembroadcast.ClingSystemBroadcastService;
import com.tortavia.clingsdk.systembroadcast.SystemBroadcastParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClingCommunicatorService extends BleServiceBase {
    private static final String logTag = ClingCommunicatorService.class.getSimpleName();

    /**
     * Sub-tags built from the main tag so that almanac/ephemeris logging and sleep-algorithm
     * logging can be filtered apart from the rest of the service's output.
     */
    private static final String ephemerisLogTag = logTag + "_EPH";
    private static final String sleepLogTag = logTag + "_SLP";

    /**
     * Extra key that carries the number of pending minute records in the
     * ACTION_CLING_MINUTE_DATA_DBG broadcast sent by retryFailedMinData.
     */
    public static final String KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_DATA_SIZE = "key.com.tortavia.cling.bleservice.KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_DATA_SIZE";
    public static final String KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_ALL_DATA_SIZE = "key.com.tortavia.cling.bleservice.KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_ALL_DATA_SIZE";

    /**
     * Public broadcast actions. mainHandler sends them through sendBroadcastAction when it handles
     * the matching msg_ code, so receivers match on these exact strings and renaming one silently
     * cuts its listeners off.
     */
    public static final String ACTION_CLING_DAY_TOTAL_UPDATE = "com.tortavia.cling.bleservice.ACTION_CLING_DAY_TOTAL_UPDATE";
    public static final String ACTION_CLING_SCAN_DEVICE_FOUND = "com.tortavia.cling.bleservice.ACTION_CLING_SCAN_DEVICE_FOUND";
    public static final String ACTION_CLING_DEREGISTER = "com.tortavia.cling.bleservice.ACTION_CLING_DEREGISTER";
    public static final String ACTION_CLING_ACTIVITY_UPDATE_RT = "com.tortavia.cling.bleservice.ACTION_CLING_ACTIVITY_UPDATE_RT";
    public static final String ACTION_CLING_STREAMING_PROGRESS = "com.tortavia.cling.bleservice.ACTION_CLING_STREAMING_PROGRESS";
    public static final String ACTION_CLING_MINUTE_DATA_COMMITED = "com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_COMMITED";
    public static final String ACTION_CLING_LEAP_ALMANAC_DOWNLOADED = "com.tortavia.cling.bleservice.ACTION_CLING_LEAP_ALMANAC_DOWNLOADED";
    public static final String ACTION_CLING_DAILY_INFO_AVAILABLE = "com.tortavia.cling.bleservice.ACTION_CLING_DAILY_INFO_AVAILABLE";
    public static final String ACTION_CLING_MINUTE_DATA_DBG = "com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_DBG";

    public static final String ACTION_CLING_MINUTE_DATA_DBG_ALL = "com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_DBG_ALL";
    public static final String ACTION_CLING_SERVER_UNBIND_DEVICE_FAILED = "com.tortavia.cling.bleservice.ACTION_CLING_SERVER_UNBIND_DEVICE_FAILED";
    public static final String ACTION_CLING_SOS_MESSAGE_RECEIVED = "com.tortavia.cling.bleservice.ACTION_CLING_SOS_MESSAGE_RECEIVED";
    public static final String ACTION_CLING_FIND_PHONE_MESSAGE_RECEIVED = "com.tortavia.cling.bleservice.ACTION_CLING_FIND_PHONE_MESSAGE_RECEIVED";
    public static final String ACTION_CLING_ALERT_NOTIFICATION_FIND_PHONE_MESSAGE = "com.tortavia.cling.bleservice.ACTION_CLING_ALERT_NOTIFICATION_FIND_PHONE_MESSAGE";
    public static final String ACTION_CLING_ALERT_NOTIFICATION_SIGNALED_MESSAGE = "com.tortavia.cling.bleservice.ACTION_CLING_ALERT_NOTIFICATION_SIGNALED_MESSAGE";
    public static final String ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND = "com.tortavia.cling.bleservice.ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND";
    public static final String ACTION_CLING_PACE_RUNNING_MESSAGE_RECEIVED = "com.tortavia.cling.bleservice.ACTION_CLING_PACE_RUNNING_MESSAGE_RECEIVED";
    public static final String ACTION_CLING_AURA_PILLREMIND_CONFIRMED = "com.tortavia.cling.bleservice.ACTION_CLING_AURA_PILLREMIND_CONFIRMED";

    /**
     * Category ids for system notifications. The values 1, 2 and 4 match the type literals that
     * handleSystemBroadcast passes to cwsTrySmartNotification and compares with the parsed mnType:
     * 1 for an incoming call, 2 for a missed call and 4 for SMS.
     */
    public static final int ID_SYSTEM_INCOMING_CALL = 1;
    public static final int ID_SYSTEM_MISSED_CALL = 2;
    public static final int ID_SYSTEM_VOICE_MAIL = 3;
    public static final int ID_SYSTEM_SNS = 4;
    public static final int ID_SYSTEM_CALENDAR = 5;
    public static final int ID_SYSTEM_EMAIL = 6;
    public static final int ID_SYSTEM_NEWS = 7;
    public static final int ID_SYSTEM_FITNESS_HEALTH = 8;
    public static final int ID_SYSTEM_FINANCE = 9;
    public static final int ID_SYSTEM_LOCATION = 10;
    public static final int ID_SYSTEM_ENTERTAINMENT = 11;

    /**
     * Private Handler message codes. sendUiMessage posts them as empty messages and
     * mainHandler.handleMessage switches on them, so each one must stay distinct and have a case
     * there, otherwise the event is dropped by the default branch.
     */
    private static final int msg_CLING_DAY_TOTAL_UPDATE = 1000;
    private static final int msg_CLING_SCAN_DEVICE_FOUND = 1001;
    private static final int msg_CLING_DEREGISTER = 1002;

    private static final int msg_CLING_ACTIVITY_UPDATE_RT = 1003;
    private static final int msg_CLING_STREAMING_PROGRESS = 1004;
    private static final int msg_CLING_DAILY_INFO_AVAILABLE = 1005;
    private static final int msg_CLING_DEVICE_UNBIND = 1006;
    private static final int msg_CLING_SERVER_UNBIND_DEVICE_FAILED = 1007;

    private static final int msg_CLING_MINUTE_DATA_COMMITED = 1008;
    private static final int msg_CLING_NETWORK_MINUTE_DATA_UPLOAD = 1009;
    private static final int msg_CLING_NETWORK_DAY_TOTAL_DATA_UPLOAD = 1010;
    private static final int msg_CLING_NETWORK_SPORTS_DATA_UPLOAD = 1011;
    private static final int msg_CLING_SOS_MESSAGE_RECEIVED = 1012;
    private static final int msg_CLING_PERIPHERAL_SCAN = 1013;
    private static final int msg_CLING_FIND_PHONE_MESSAGE_RECEIVED = 1014;
    private static final int msg_CLING_DISCONNECT_ALARM_MESSAGE_RECEIVED = 1015;
    private static final int msg_CLING_PACE_RUNNING_MESSAGE_RECEIVED = 1016;
    private static final int msg_ACTION_CLING_LEAP_ALMANAC_DOWNLOADED = 1017;
    private static final int msg_ACTION_CLING_AURA_PILLREMIND_CONFIRMED = 1018;
    private static final int msg_CLING_REJECT_CALL_MESSAGE_RECEIVED = 1019;

    private static int connectCount = 0;

    /**
     * Created in onCreate. jresDeregisterDone posts unbindDoneRunnable on it with a five-second
     * delay, and onDestroy clears it so a pending teardown cannot run after the service is gone.
     */
    private static Handler deregisterHandler;

    /**
     * Handler created with no arguments in onCreate, so it is bound to the looper of the thread
     * running onCreate. Broadcasts, delayed file-transfer parameters and scan requests all go
     * through it. It is null before onCreate, so sendUiMessage must not be called earlier.
     */
    private static Handler mainHandler;
    /**
     * Set true by onStartCommand so that outside code can see the service has been started at
     * least once.
     */
    public static boolean mbClingCommServiceStarted = false;

    /**
     * DatabaseHelper singleton cached in onCreate. The minute-data commit and retry paths use it
     * for saveMinuteData and countMinutes.
     */
    private static DatabaseHelper dataStore;

    /**
     * Callback the app installs with SetCommCallback. It sits in one static field, so the last
     * caller wins for every instance. Each call site null-checks it, and it is invoked on whatever
     * thread delivers the jres* event or network response.
     */
    public interface ClingCommunicatorCallback {
        /**
         * bSuccess receives netBound. bShowFailedToast is true only from endRegistration. It is
         * false when server binding retries run out (false, false) and when the binding data from
         * the peripheral fails isBindingDataValid.
         */
        void onEndRegistration(boolean bSuccess, boolean bShowFailedToast);

        void onDeviceConnected();

        void onDeviceDisconnected();

        void onDeviceInfoAvailable(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfoCtx);

        void onFirmwareUpgradeProgress(double progress);

        void onStreamingProgressUpdate();

        void onStreamingMinuteData(MinuteData minuteData);

        void onStreamingCommitted();

        /**
         * Receives netDeregistered and deregisterDoneStatus. Network failure of unbindDevice
         * reports (false, false). A nonzero cwsUnbindPeripheral result in deRegister reports at
         * once. Otherwise unbindDoneRunnable reports five seconds after jresDeregisterDone.
         */
        void onDeregisterDone(boolean mbNetDeregister, boolean status);

        void onFirmwareUpgradeMemoryFull();

        void onFirmwareUpgradeFailed(int error);

        void onFirmwareUpgradeComplete();

        void onForceUpgradeBeforeReg();

        void onRegistrationDeregFinished();

        void onPerformRegistrationEndAuthorized();

    }

    /**
     * GPS session accumulators shared by updateGoGPSUpBodyEntry, jresUpdateGoGPSUpData,
     * jresSetBodyAnswerAndSportType and updateGogpsTrailRecord. A new trail or a new upstream
     * start time resets them, and the workout writers read them.
     */
    private static float gogpsDistance = 0.0f;
    private static long gogpsStartTime = 0;
    private static long gogpsEndTime = 0;
    private static float gogpsRunDistance = 0.0f;
    private static float gogpsCalories = 0.0f;
    /**
     * When ConfigFlags.useSdkUserId is on and this value is positive, applySdkUserId copies it
     * into the profile's mMemberId before any code reads the member id.
     */
    private static int sdkUserId = 0;

    /**
     * networkService is stored by setNetworkService before its Init() result is checked.
     * networkRequests is built only when Init() succeeds. Both stay null until setNetworkService
     * is called.
     */
    private static ClingNetWorkService networkService = null;
    private static NetworkRequests networkRequests = null;
    /**
     * Id of the bound peripheral. setRegisteredDeviceID writes it and also persists it. When
     * cleared, the literal string "null" is persisted, which is why hasRegisteredDevice rejects
     * "null" and any value of three characters or fewer.
     */
    private static String registeredDeviceId;
    /**
     * Latest device info. updateDeviceInfo replaces it after each info load, and
     * setmRegDeviceInfo(null) empties it on disconnect and in resetBle, so readers such as
     * checkDeviceInfoTimeout and supportsPaceRunning test it for null first.
     */
    private static PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo = new PERIPHERAL_DEVICE_INFO_CONTEXT();
    /**
     * Binding data last delivered by jresSendBindingInfo. sendBindingInfo, requestDeviceBind and
     * jresBindingCompleted read it, so it must be set before any of them runs.
     */
    private static PERIPHERAL_ACCOUNT_BINDING_DATA registrationBindingData = new PERIPHERAL_ACCOUNT_BINDING_DATA();
    // Incoming call
    private static int incomingCallCount = 0;
    /**
     * Running counts passed as the count argument of call notifications. incomingCallCount goes up
     * on each incoming call and down on off-hook or a missed call, and it is clamped so it never
     * stays below zero. missedCallCount is only ever incremented here.
     */
    private static int missedCallCount = 0;
    private int pendingUnbinds = 0;
    private int pendingRegisters = 0;
    /**
     * Set by jresBindingCompleted. While it is true, jresBindingStateChanged skips
     * performRegisteration. deRegister and onBleDisconnected clear it, so the next connection runs
     * registration again.
     */
    private static boolean bindingCompleted = false;

    /**
     * Singleton taken from ClingBleControl.getInstance() in onCreate. It is null before that or
     * when initialize() fails, which is why most entry points guard on it.
     */
    private static ClingBleControl bleControl = null;
    /**
     * Created in onCreate. It re-sends requestDeviceBind and then increments bindRetries.
     * onNetworkFailed posts it after bindRetries * 1000 ms, so the waits grow by one second each
     * time: 1 s, 2 s, up to 5 s.
     */
    private static Runnable bindRetryRunnable;
    /**
     * Handler on which commitRetryRunnable is posted. onDestroy clears it.
     */
    private static Handler commitHandler;
    private static Handler bindHandler;
    /**
     * Tells commitActivities to run the follow-up work: stride update, sleep algorithm, sports and
     * day-total uploads. It is set while streaming is below 100%, by loadDeviceData and by
     * onBleConnected, and commitActivities clears it after using it.
     */
    private static boolean pendingCommit = false;
    /**
     * Starts at 1 and is raised by each run of bindRetryRunnable. A bind failure while it is at
     * most maxBindRetries (5) schedules another try, so at most five retries follow the first
     * request before onEndRegistration(false, false).
     */
    private static int bindRetries = 1;
    private ArrayList<MinuteData> failedMinData = null;
    /**
     * Allows one automatic reconnect when a firmware update fails with error 3.
     * updatePeripheralFirmwareNow resets it to 0 before each new upgrade.
     */
    private static int firmwareRetries = 0;
    /**
     * Minutes built by buildMinuteData wait here until commitAllMinData saves them. It is created
     * lazily on first use, and every read or write of its contents is synchronized on the list
     * itself.
     */
    private ArrayList<MinuteData> minuteDataBuffer = null;
    /**
     * When set through setDeviceNotification it overrides the profile's mTagDevicePush, both for
     * gating call and SMS notifications and for building the capability mask.
     */
    private DeviceNotification deviceNotification = null;
    /**
     * Epoch seconds of the last commit or scheduled sync. The app-foreground branch and
     * periodicDataSync subtract it from now to decide whether a reload is due.
     */
    private long lastCommitTime = 0;
    /**
     * Set true only when the quick-bind response carries status_code "200". It is reported through
     * onEndRegistration and reset to false right after in endRegistration.
     */
    private static boolean netBound = false;
    /**
     * Set true when the server answers the device-remove request, reset when a new unbind request
     * is issued, and reported through onDeregisterDone.
     */
    private static boolean netDeregistered = false;

    // GoGPS parameters
    private static PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 gogpsHeader = null;
    /**
     * Raised by updateGoGpsHeader when no header exists yet or the header timestamp changes. The
     * next body entry resets distance, start and end times and lastSecIndex, then lowers it.
     */
    private static boolean gogpsNewTrail = true;

    /**
     * When true, loadDeviceData and loadDeviceInfo leave the peripheral alone. Reads and writes go
     * through paceLock. A start message sets it, an end message clears it, and expirePaceFlag
     * clears it once more than 2 seconds pass after paceFlagTime.
     */
    private static Boolean paceRunningFlag = false;
    private static final Object paceLock = new Object();
    private static long paceFlagTime = 0;

    // Call back interface
    private static com.tortavia.clingsdk.bleservice.ClingCommunicatorService.ClingCommunicatorCallback communicatorCallback = null;
    /**
     * Set by connectToPeripheral. The next updateDeviceInfo on a non-trinket device consumes it
     * and pushes phone settings once. On a trinket it stays set.
     */
    private static boolean pendingRegistration = false;
    private final long pollIntervalSec = 10;

    //file download related variables

    private static OnBleListener.OnBleFildDownloadListener fileDownloadListener = null;
    /**
     * Last almanac progress value logged. The initial -1.0 is not a valid progress, so the first
     * real value is always logged and repeats are skipped.
     */
    private static double almanacProgress = -1.0;

    /**
     * Both start at -1 so the first poll in getRegistrationPercent sees a change. After that the
     * states are logged only when binding and registration state both differ from the last logged
     * pair.
     */
    private static int lastBindingState = -1;

    private static int lastRegState = -1;

    /**
     * One-shot guard for initNetworkState. It is static, so the bind resend runs at most once per
     * process, not once per service instance.
     */
    static Boolean networkInitialized = false;

    /**
     * Running GPS position held as the coordinate times 1,000,000: every use divides it by 1000000
     * before calcDistance or before storing it in an upstream record. When both values stay under
     * 0.01 in magnitude, jresUpdateGoGPSUpBodyListWithHeader treats the position as unset and
     * exits.
     */
    private static double gogpsLatitude = 0.0f;
    private static double gogpsLongitude = 0.0f;
    /**
     * secIndex of the previous accepted point in the current trail. Speed is distance divided by
     * the difference from it.
     */
    private static int lastSecIndex = 0;
    /**
     * Number of body entries seen in the current trail, counting duplicates. It feeds the
     * fractional part of the GPS progress in jresUpdateGoGPSUpBody.
     */
    private static int gogpsBodyCount = 0;
    /**
     * Set from a GpsTrailStore lookup on every header. While false, each body batch also rewrites
     * the workout record through updateGogpsTrailRecord.
     */
    private static boolean gogpsTrailExists = false;
    /**
     * secIndex of the first point of the last accepted body. -1 means no body yet, which new
     * trails and track-info messages restore so the next body is never treated as a duplicate.
     */
    private static long lastGpsSecIndex = -1;

    private static int commitCount = 0;
    /**
     * Re-entrancy guard for commitActivities. It stays true after a commit until buildMinuteData
     * or jresActivityDailyUpdated clears it, so repeated commit signals without new minutes do not
     * repeat the post-commit work.
     */
    private static boolean activitiesCommitting = false;

    /**
     * Allows one retry notice for file-download error 7 before the listener is dropped.
     */
    private static int fileDownloadRetries = 0;


    /**
     * Last file-download progress value passed on. The listener is called only when the value
     * changes.
     */
    private static double fileDownloadProgressValue = -1.0;

    /**
     * Epoch seconds of the last find-phone notification. Further requests within 15 seconds of it
     * are ignored.
     */
    private static long findPhoneTime = 0;


    private static OnGetGPSProcessListener gpsProcessListener = null;

    /**
     * Binding and BLE state values. bleStateCode is compared with bleStateConnected (2) in
     * periodicDataSync, and deRegister sets it back to bleStateIdle when the unbind command fails.
     */
    final int bindStateNone = 0;
    final int bindStateWaiting = 1;
    final int bindStateDone = 2;
    final int bleStateIdle = 0;
    final int bleStateScan = 1;
    final int bleStateConnected = 2;
    final int bleStateReady = 3;


    private static int disconnectCount = 0;

    /**
     * Upper bound used by onNetworkFailed for bind retries.
     */
    private final int maxBindRetries = 5;
    private final int maxStreamRetries = 10;
    private final int initialRetries = 1;

    /**
     * Returned from onBind so clients in the same process can call the service's public methods
     * directly through getService().
     */
    public class LocalBinder extends Binder {
        public ClingCommunicatorService getService() {
            return ClingCommunicatorService.this;
        }
    }

    /**
     * Scans for 60 * 1000 ms, that is 60 seconds. It runs 500 ms after mainHandler receives
     * msg_CLING_PERIPHERAL_SCAN, which tryToConnectDevice posts when no MAC address is known.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(60 * 1000);
        }
    };


    /**
     * Loop on its own thread, started by startStreamingMode. It re-sends the enable-streaming
     * command about every 5000 ms until streamingStopped is set, so stopping can take up to one
     * delay period to show.
     */
    private Runnable streamingRunnable = new Runnable() {

        @Override
        public void run() {
            Log2.info(logTag, "Data Streaming started");
            while (!streamingStopped) {

                if (bleControl != null) {
                    bleControl.cwsEnableStreamingMode(true);
                }

                delay(5000);
            }

            Log2.info(logTag, "streaming thread stopped");
        }
    };

    private Thread streamingThread = null;

    /**
     * volatile so the streaming thread sees a stop requested from another thread. It starts true
     * so the first startStreamingMode creates a thread, and the check in startStreamingMode keeps
     * a second thread from starting while one is running.
     */
    private volatile boolean streamingStopped = true;

    /**
     * One callback shared by every request. Failures are told apart by request.name. Responses are
     * told apart by the URL prefix built on ClingNetWorkService.mServerBaseUrl, so any endpoint
     * path change has to be mirrored here.
     */
    private NetworkCallback networkCallback = new NetworkCallback() {
        @Override
        public void onNetworkFailed(NetworkRequest request, Object result) {
            if (request == null) {
                return;
            }

            if (request.name != null) {
                if (request.name.equals("bindDevice")) {
                    if (!(result instanceof Exception) && result instanceof String) {
                        String strResult = (String) result;
                        if (strResult != null) {
                            strResult.length();
                        }
                    }

                    // Backoff trace. Failure with bindRetries 1 posts the retry after 1000 ms, and
                    // the retry raises it to 2. This repeats until a failure with bindRetries 6
                    // exceeds 5, when registration is reported as failed instead.
                    if (bindRetries <= maxBindRetries) {
                        Log2.warn(logTag, "onNetworkFailed mnBindDeviceRetries <= BIND_DEVICE_MAX_RETRIES");
                        bindHandler.postDelayed(bindRetryRunnable, bindRetries * 1000);
                    } else if (communicatorCallback != null) {
                        communicatorCallback.onEndRegistration(false, false);
                    }
                } else if (request.name.equals("unbindDevice")) {
                    sendUiMessage(msg_CLING_SERVER_UNBIND_DEVICE_FAILED);
                    if (communicatorCallback != null) {
                        communicatorCallback.onDeregisterDone(false, false);
                    }
                }
            } else if (request.url != null
                    && request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "sos/emergency/send?")) {
                jresReceivedSosMsg();
            }
        }

        @Override
        public void onResponse(NetworkRequest request, String response) {
            // Quick-bind success requires status_code to be the string "200". The "data" field is
            // itself a JSON string, so it is parsed a second time to get cling_id. A JSONException
            // is logged and leaves netBound false.
            if (request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/quick/bind")) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    Log2.info(bleTag, "onResponse, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
                    if (jsonResponse.getString("status_code").equals("200")) {
                        netBound = true;
                        int userId = AppContext.getInstance().getUserId();
                        BindingStore bindingStore = BindingStore.getInstance();
                        String strClingId = bindingStore.getClingId(userId);
                        String strData = jsonResponse.getString("data");
                        String strServerClingId = new JSONObject(strData).getString("cling_id");
                        Log2.info(bleTag, "strClingid data is: %s", strServerClingId);
                        // bindDeviceWithServer2 stores the binding locally before sending. When
                        // the server's cling_id matches the stored one, ignoring case, that local
                        // record is cleared, so initNetworkState will not resend it.
                        if (strClingId != null && strServerClingId != null) {
                            Log2.info(logTag, "strClingid is: %s, data is: %s", strClingId, strServerClingId);
                            AppContext.getInstance().getAccount().mstrClingId = strClingId;
                            if (strServerClingId.compareToIgnoreCase(strClingId) == 0) {
                                bindingStore.clearBinding(userId);
                            }
                        }
                        AppContext.getInstance().getUserProfile().updateHealthBits();
                        Log2.info(bleTag, "onResponse exit, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/device/remove")) {
                netDeregistered = true;
                Log2.info(logTag, "unbind device successfully, mbNetDeregister is: %b", netDeregistered);
                finishUnbind();
            } else if (request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/edit")) {
                Log2.info(logTag, "editUserProfile pace running had the response");
                networkRequests.fetchUserProfile(networkCallback);
            } else if (request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/get")) {
                Log2.info(logTag, "getUserProfile pace running had the response");
                if (isBleConnected()) {
                    updateUserProfile();
                }
            }
        }

        @Override
        public boolean onResponseMap(NetworkRequest request, HashMap<String, Object> map) {
            // The lost-device list is cleared before parsing, so a response with no map or no
            // entries leaves it empty. Each map in "losts" becomes one ClingLostedDeviceModel.
            if (request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "lost/data?")) {
                Log2.info(logTag, "getAllLostedDevicesList for trinket the response");
                LostDeviceStore store = LostDeviceStore.getInstance();
                store.clearList();
                if (map != null) {
                    Map<String, Object> dataMap = ConfigFlags.getMapValue(map, "data");
                    ConfigFlags.getIntegerValue(dataMap, "totalcount").intValue();
                    ArrayList arrMapContents = ConfigFlags.getArrayValue(dataMap, "losts");
                    Log2.info(logTag, "arrMapContents from web is " + arrMapContents);
                    if (arrMapContents != null && arrMapContents.size() > 0) {
                        ArrayList<ClingLostedDeviceModel> arrLosts = new ArrayList<ClingLostedDeviceModel>();
                        for (Map lostMap : (ArrayList<Map>) arrMapContents) {
                            arrLosts.add(new ClingLostedDeviceModel(lostMap));
                        }
                        store.setList(arrLosts);
                    }
                }
            } else if (!request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "lost/found?")) {
                request.url.startsWith(ClingNetWorkService.mServerBaseUrl + "pill/confirm?");
            }
            // Returning false for every map response.
            return false;
        }

        @Override
        public boolean onHttpResponse(NetworkRequest request, HttpResponse response) {
            return false;
        }

        @Override
        public void onProgress(NetworkRequest request, Object progress) {
        }
    };

    /**
     * Returns the earliest minuteTimeStamp, starting from the current time. An empty or null list
     * returns now, and so does a list whose timestamps all lie in the future. Example: now 1000
     * and stamps 100 and 40 gives 40.
     */
    private long getMinTimestamp(ArrayList<MinuteData> arrList) {

        long min_timestamp = TimeUtils.nowSeconds();
        if (arrList != null && arrList.size() > 0) {
            for (MinuteData data : arrList) {
                if (min_timestamp > data.minuteTimeStamp) {
                    min_timestamp = data.minuteTimeStamp;
                }
            }
        }

        return min_timestamp;
    }

    /**
     * The raw token from the peripheral is passed through TokenCipher.encrypt keyed by the account
     * id. Without binding data the fixed placeholder string is returned.
     */
    private String buildBindingToken(PERIPHERAL_ACCOUNT_BINDING_DATA reg_data, int account_id) {
        String token = "DEFAULT_TOKEN_PLACEHOLDER";
        if (reg_data != null)
            token = TokenCipher.encrypt(reg_data.token, account_id);
        return token;
    }


    /**
     * Builds and buffers minute records from one streaming packet. Packets whose epoch is below a
     * fixed lower bound return null and are dropped. For a real-time packet (bSecond) only a UI
     * update is raised and null is returned. Otherwise total_entries minutes are built and
     * returned, and the same minutes are appended to minuteDataBuffer for the next commit.
     */
    private ArrayList<MinuteData> buildMinuteData(PERIPHERAL_STREAMING_DATA streamingInfo, boolean bSecond, int total_entries) {
        ArrayList<MinuteData> arrList = null;

        // Cleared so that the next commit signal after new data runs commitActivities again.
        activitiesCommitting = false;

        if (streamingInfo.epoch < 1388505600) {
            return null;
        }

        // New data makes the sleep results stale, so the next runSleepAlgorithm call does its work
        // again.
        sleepAlgDone = false;
        // Sleep states 2, 3 and 4 count as a full 60 seconds of sleep for the minute. Every other
        // state counts as 0.
        if (streamingInfo.sleepState == 2 || streamingInfo.sleepState == 3 || streamingInfo.sleepState == 4) {
            streamingInfo.sleepSeconds = 60;
        } else {
            streamingInfo.sleepSeconds = 0;
        }

        // Both filters change streamingInfo in place before the MinuteData copies are taken, so
        // every entry built below carries the filtered and scaled values.
        this.filterUnsupportedHealth(streamingInfo);
        this.scaleDistance(streamingInfo);
        processStreamingData(streamingInfo);

        if (bSecond) {
            sendUiMessage(msg_CLING_ACTIVITY_UPDATE_RT);
        } else {
            // A negative entry count yields null and nothing is buffered. A count of zero yields
            // an empty list.
            if (total_entries < 0) {
                return null;
            }

            arrList = new ArrayList<MinuteData>();
            PreferenceStore preferenceStore = PreferenceStore.getInstance();

            ArrayList<Long> minbodytimeList = AppContext.getInstance().getTimestamps();

            // Each entry copies the current packet and then advances its epoch by 60, so entries
            // are one minute apart. Example: epoch E with 3 entries gives E, E+60 and E+120, and
            // the caller's object ends at E+180.
            for (int i = 0; i < total_entries; i++) {
                MinuteData min = new MinuteData(streamingInfo);

                arrList.add(min);

                minbodytimeList.add(min.minuteTimeStamp);
                // First and last minute preferences are both set to the first minute of this
                // packet only.
                if (i == 0) {
                    preferenceStore.setFirstMinute(min.minuteTimeStamp);
                    preferenceStore.setLastMinute(min.minuteTimeStamp);
                }

                streamingInfo.epoch += 60;

                if (communicatorCallback != null) {
                    communicatorCallback.onStreamingMinuteData(min);
                }
            }
            if (arrList.size() > 0) {
                Log2.info(logTag, "new min(" + arrList.size() + "): " + arrList.get(0).toTableString());
            }

            // The list is created lazily without a lock. After that, appends happen under the
            // list's own monitor, the same one commitAllMinData holds.
            if (minuteDataBuffer == null) {
                minuteDataBuffer = new ArrayList<MinuteData>();
            }

            synchronized (minuteDataBuffer) {
                minuteDataBuffer.addAll(arrList);
            }
        }

        return arrList;
    }

    /**
     * Posts an empty message with the given code. Requires mainHandler, so it must not be reached
     * before onCreate.
     */
    private void sendUiMessage(int ui_msg_type) {
        mainHandler.sendEmptyMessage(ui_msg_type);
    }

    public ClingCommunicatorService() {
    }

    /**
     * Maps the header's workoutType to a stored workout code. The base is 5000 on a band and 4000
     * otherwise. Types 3 to 7 add their own value, 10 adds 1, 1 adds 2, and anything else adds 0.
     * Example: type 10 on a band gives 5001, type 4 elsewhere gives 4004. gogpsHeader must already
     * be set.
     */
    private void saveWorkoutRecord(long timestamp, long duration, float distance, float calories) {
        WorkoutStore workoutstore = WorkoutStore.getInstance();
        int type;
        switch (gogpsHeader.workoutType) {
            case 1:
                type = ConfigFlags.isBand() ? 5002 : 4002;
                break;
            case 10:
                type = ConfigFlags.isBand() ? 5001 : 4001;
                break;
            case 3:
                type = ConfigFlags.isBand() ? 5003 : 4003;
                break;
            case 4:
                type = ConfigFlags.isBand() ? 5004 : 4004;
                break;
            case 5:
                type = ConfigFlags.isBand() ? 5005 : 4005;
                break;
            case 6:
                type = ConfigFlags.isBand() ? 5006 : 4006;
                break;
            case 7:
                type = ConfigFlags.isBand() ? 5007 : 4007;
                break;
            default:
                type = ConfigFlags.isBand() ? 5000 : 4000;
                break;
        }

        // End time is start plus duration. The last two arguments are passed as 0.
        workoutstore.saveWorkout(type, timestamp, timestamp + duration, duration, distance, calories, 0, 0);
    }

    /**
     * synchronized on the service, so broadcasts are handled one at a time. Every branch returns
     * early when bleControl is null, including the Bluetooth on/off handling.
     */
    private synchronized void handleSystemBroadcast(Context context, Intent intent) {
        Log2.info(logTag, "onReceive is in");
        final String action = intent.getAction();

        if (bleControl == null) {
            return;
        }

        // Explicit settings from setDeviceNotification win. Otherwise the profile's push settings
        // gate each notification type.
        DeviceNotification devnot = deviceNotification != null ? deviceNotification
                : AppContext.getInstance().getUserProfile().mTagDevicePush;

        Log2.info(logTag, "device cfg(smart notice): incoming=%d, sms=%d, missed=%d",
                devnot.incomingcall, devnot.social, devnot.missedcall);

        // SMS goes out only when the peripheral is idle and social notifications are on. Content
        // (name and text) is sent only when the platform supports it and the parsed record is type
        // 4 with a name. Otherwise a plain notice with count 1 is sent.
        if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS.equals(action)) {
            Log2.info(logTag, "Got SMS");

            if (bleControl == null || isBusy() || devnot.social == 0)
                return;

            ClingCallSmsModel sms = SystemBroadcastParser.parse(intent);
            if (ConfigFlags.supportsNotificationContent() && sms != null && sms.mnType == 4 && sms.mstrNameOrPhoneNo != null) {
                bleControl.cwsTrySmartNotificationWithContent(true, 0, 4, 1, sms.mstrNameOrPhoneNo, sms.mstrText);
                AppContext.getInstance().setPendingSms(null);
                Log2.info(logTag, "set SNS notification with content");
            } else {
                bleControl.cwsTrySmartNotification(true, 0, 4, 1);
                Log2.info(logTag, "set SNS notification");
            }
        } else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL.equals(action)) {
            Log2.info(logTag, "Got INCOMING_CALL");

            if (bleControl == null || isBusy() || !isBleConnected() || devnot.incomingcall == 0)
                return;

            incomingCallCount++;
            if (ConfigFlags.supportsNotificationContent()) {
                ClingCallSmsModel smsData = SystemBroadcastParser.parse(intent);
                if (smsData != null && smsData.mnType == 1 && smsData.mstrNameOrPhoneNo != null) {
                    bleControl.cwsTrySmartNotificationWithContent(true, 0, 1, incomingCallCount, smsData.mstrNameOrPhoneNo, smsData.mstrText);
                    AppContext.getInstance().setPendingSms(null);
                    ConfigFlags.logEvent(3, "incoming call");
                    Log2.info(logTag, "set incoming call notification(band): " + smsData.mstrNameOrPhoneNo);
                }
            } else {
                bleControl.cwsTrySmartNotification(true, 0, 1, incomingCallCount);
                Log2.info(logTag, "set incoming call notification");
            }

        } else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK.equals(action)) {
            Log2.info(logTag, "Got incoming call offhook");

            if (bleControl == null || isBusy() || devnot.incomingcall == 0)
                return;

            {
                incomingCallCount--;

                if (incomingCallCount < 0) {
                    incomingCallCount = 0;
                } else {
                    Log2.info(logTag, "sdk deleting incoming call...");

                    bleControl.cwsTrySmartNotification(true, 1, 1, 0);
                }
            }
        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL.equals(action)) {
            Log2.info(logTag, "Got MISSED_CALL");

            if (bleControl == null || isBusy())
                return;

            if (devnot.incomingcall != 0) {
                incomingCallCount--;
                if (incomingCallCount < 0)
                    incomingCallCount = 0;
                bleControl.cwsTrySmartNotification(true, 1, 1, 0);
                Log2.info(logTag, "delete incoming call notification");
            }

            if (devnot.missedcall == 0)
                return;

            missedCallCount++;
            if (ConfigFlags.supportsNotificationContent()) {
                ClingCallSmsModel smsData = SystemBroadcastParser.parse(intent);

                if (smsData != null && smsData.mnType == 2 && smsData.mstrNameOrPhoneNo != null) {
                    bleControl.cwsTrySmartNotificationWithContent(true, 0, 2, missedCallCount, smsData.mstrNameOrPhoneNo, smsData.mstrText);
                    Log2.info(logTag, "set missed call notification(band): " + smsData.mstrNameOrPhoneNo);
                    AppContext.getInstance().setPendingSms(null);
                }
            } else {
                bleControl.cwsTrySmartNotification(true, 0, 2, missedCallCount);
                Log2.info(logTag, "set missed call notification");
            }

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_VOICE_MAIL.equals(action)) {
            Log2.info(logTag, "Got Voice mail");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_CALENDAR.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_CALENDAR");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_EMAIL.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_EMAIL");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_NEWS.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_NEWS");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_FITNESS_HEALTH.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_FITNESS_HEALTH");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_BUSSNESS_FINANCE.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_FINANCE");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_LOCATION.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_LOCATION");

            if (bleControl == null || isBusy())
                return;

        }

        else if (ClingSystemBroadcastService.ACTION_CLING_SN_MSG_ENTERTAINMENT.equals(action)) {
            Log2.info(logTag, "Got ID_SYSTEM_ENTERTAINMENT");

            if (bleControl == null || isBusy())
                return;

        }

        else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // switch on/off to reset
            if (BluetoothAdapter.STATE_ON == intent
                    .getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_OFF)) {

                AppContext.getInstance().bluetoothEnabled = true;
                this.onAdapterOn();

                // With no stored device and no name tried yet, the service scans. Otherwise it
                // reconnects to the known device.
                if (!PreferenceStore.getInstance().hasStoredDevice() && (triedDeviceName == null || triedDeviceName.length() <= 0)) {
                    startScanning();
                }
                else {
                    connectDevice();

                    Log2.info(logTag,
                                         "bluetooth adapter turned on, adapter %d",
                            bluetoothAdapter.getState());
                }

            } else if (BluetoothAdapter.STATE_OFF == intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                // Turning the adapter off stops connecting and scanning, disconnects, and clears
                // every transfer flag. If adapterRestarting is set, the adapter is enabled again
                // 500 ms later and the flag is cleared, completing an off/on cycle.
                Log2.info(logTag, "bluetooth adapter turned off");
                AppContext.getInstance().bluetoothEnabled = false;

                this.stopAutoConnecting();
                stopLeScanDevice();
                this.disconnectBleDevice();
                firmwareInProgress = false;
                fileInProgress = false;
                almanacInProgress = false;

                if (adapterRestarting && bluetoothAdapter != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothAdapter.enable();
                            adapterRestarting = false;
                        }

                    }, 500);
                }

            }
        }

        else if (ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND.equals(action)) {
            Log2.info(logTag, "got ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND");
            // sync the data
            if (isBleConnected() && bleControl != null) {
                syncTimezoneOffsets();
                long sync_elapsed = lastCommitTime;

                long last_daytotal_timestamp = TimeUtils.nowSeconds() - sync_elapsed;
                if (last_daytotal_timestamp > 180) {
                    loadDeviceData();
                }
            }
        }

        else if ("com.tortavia.cling.clingsdk.util.ClingConst.ACTION_NOTIFICATION_RING_TONE_END".equals(action)) {
        }
    }

    /**
     * Writes one GPS point. disSum is the trail distance before this point, because callers pass
     * gogpsDistance before adding the new segment.
     */
    private void saveGpsUpstreamData(PERIPHERAL_GOGPS_UPSTREAMDATA data, float disSum) {
        WorkoutStore workoutstore = WorkoutStore.getInstance();
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        workoutstore.saveUpstreamData(database, data, disSum);
    }

    /**
     * Takes a new header. The first header is copied, and later ones update the stored copy in
     * place. A changed timestamp starts a new trail. bPos decides whether the header's position
     * replaces the running position that body deltas are added to.
     */
    private void updateGoGpsHeader(PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 pgh, boolean bPos) {
        pgh.check();

        int blocks = 0;
        float progress = 0f;
        Log2.info(logTag, "updateGoGpsHeader is " + pgh.toString());
        if (gogpsHeader == null) {
            gogpsHeader = new PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2(pgh);
            gogpsNewTrail = true;
        } else {
            if (pgh.timestamp != gogpsHeader.timestamp) {
                gogpsNewTrail = true;
            }
            gogpsHeader.setByModel(pgh);
        }

        // A new trail resets the body count and the duplicate detector, so the first body of the
        // new trail is always accepted.
        if (gogpsNewTrail) {
            gogpsBodyCount = 0;
            lastGpsSecIndex = -1;
        }

        if (bPos) {
            gogpsLatitude = gogpsHeader.latitude;
            gogpsLongitude = gogpsHeader.longitude;
        }

        // The lookup uses the header's timestamp. When a trail already exists, body batches do not
        // rewrite the workout record.
        if (GpsTrailStore.getInstance().findTrail(pgh.timestamp) != null)
            gogpsTrailExists = true;
        else
            gogpsTrailExists = false;

        // Progress is block index over block count, for example block 3 of 12 gives 0.25. It is
        // skipped when the count is 0, which also avoids a division by zero.
        blocks = deviceInfo.gpsBlockCnt;
        if (blocks != 0) {
            progress = ((float) gogpsHeader.blkIndex) / blocks;

            Log2.info(logTag, "GPSprocess : " + progress);
            if (gpsProcessListener != null) {
                gpsProcessListener.onGpsProcess(progress);
            }
        }

    }

    /**
     * Compares one lost-device record with a scanned device. Its id is mapped to a name through
     * ConfigFlags.getLostDeviceName, and it matches when the scanned name or the key equals that
     * name. A match is removed from the local store before the found report is sent, so it is
     * reported once per list fetch.
     */
    private void handleLostDeviceMatch(String strDeviceName, String strDeviceKey, ClingLostedDeviceModel cldm) {
        if (cldm == null) {
            return;
        }

        String strLostedDeviceName = ConfigFlags.getLostDeviceName(cldm.mstrClingId);
        applySdkUserId();
        if (null != strLostedDeviceName) {
            if ((null != strDeviceName && strDeviceName.equals(strLostedDeviceName))
                    || (null != strDeviceKey && strDeviceKey.equals(strLostedDeviceName))) {

                ClingFoundDeviceModel foundDevice = new ClingFoundDeviceModel();
                foundDevice.mlLostId = cldm.mlLostId;
                // The found report carries the last stored location and address and the current
                // member id, after applySdkUserId has had its chance to replace it.
                foundDevice.mdLng = PreferenceStore.getInstance().getLongitude();
                foundDevice.mdLat = PreferenceStore.getInstance().getLatitude();
                foundDevice.mstrAddress = PreferenceStore.getInstance().getLocationAddress();
                foundDevice.mnUserId = AppContext.getInstance().getUserProfile().mMemberId;
                LostDeviceStore store = LostDeviceStore.getInstance();
                Log2.info(logTag, "lostDeviceName: remove the lostDevice is " + cldm);
                store.removeLost(cldm.mlLostId);
                networkRequests.sendFoundDevice(foundDevice, networkCallback);
            }
        }
    }

    /**
     * Sends the bind request. When both id and MAC are present the binding is first saved to
     * BindingStore, and this happens even in offline mode, which then returns before any network
     * work. onResponse clears that saved record once the server confirms the same id.
     */
    private void bindDeviceWithServer2(String strClingId, String strVersion, String strToken, String mac_address) {
        Map<String, Object> requestMap = null;
        Log2.info(logTag, "binddevice request map: clingid=" + strClingId);
        Log2.info(bleTag, "bindDeviceWithServer(...), mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);

        if (!TextUtils.isEmpty(strClingId) && !TextUtils.isEmpty(mac_address)) {
            Log2.info(bleTag, "userid: " + AppContext.getInstance().getUserId() + ", clingid is: " + strClingId + ", mac: " + mac_address);
            BindingStore.getInstance().saveBinding(AppContext.getInstance().getUserId(), strClingId, mac_address);
            Log2.info(logTag, "userid: " + AppContext.getInstance().getUserId() + ", clingid is: " + BindingStore.getInstance().getClingId(AppContext.getInstance().getUserId()) + ", mac: " + BindingStore.getInstance().getMacAddress(AppContext.getInstance().getUserId()));
        }

        if (ConfigFlags.offlineMode) {
            return;
        }

        requestMap = new HashMap<String, Object>();
        UserProfileModel userProfile = AppContext.getInstance().getUserProfile();

        // Only non-null fields go into the request, so the resend from initNetworkState, which
        // passes null version and token, sends id, userid and MAC only. A non-null id also becomes
        // registeredDeviceId.
        if (null != strClingId) {
            requestMap.put("cling_id", strClingId);
            registeredDeviceId = strClingId;
        }

        if (null != strVersion) {
            requestMap.put("version", strVersion);
        }

        if (null != strToken) {
            requestMap.put("token", strToken);
        }

        applySdkUserId();
        requestMap.put("userid", String.format("%d", userProfile.mMemberId));

        // The MAC is sent without colons and in upper case using Locale.US. Example:
        // "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
        if (null != mac_address && mac_address.length() > 0) {
            requestMap.put("mac", mac_address.replace(":", "").toUpperCase(Locale.US));
        }
        Log2.info(logTag, "binddevice request map: " + requestMap.keySet());

        // The request is named "bindDevice" so that onNetworkFailed can match it by name. Without
        // networkService nothing is sent and no callback fires.
        if (networkService != null) {
            try {
                Log2.info(logTag, "Binding device with server");
                NetworkRequest request = new NetworkRequest("bindDevice", requestMap, networkCallback);
                networkService.addRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Valid only when deviceID, token and version are all non-null and non-empty. An empty token
     * alone makes sendBindingInfo end registration.
     */
    private boolean isBindingDataValid(PERIPHERAL_ACCOUNT_BINDING_DATA reg_data) {
        boolean bResult = false;

        if (reg_data != null && reg_data.deviceID != null
                && reg_data.deviceID.length() > 0 && reg_data.token != null
                && reg_data.token.length() > 0 && reg_data.version != null
                && reg_data.version.length() > 0)
            bResult = true;

        return bResult;
    }

    /**
     * Starts a file transfer only when connected, idle and bleControl exists. It replaces any
     * previous listener, clears the sync timestamp and hands the parameters to bleControl 200 ms
     * later on mainHandler. A true result only means the transfer was queued. When false is
     * returned the listener is neither stored nor called.
     */
    private boolean downloadFile(
            final String imgName, final String dstName,
            final byte[] data, final int data_len,
            final int userData,
            OnBleListener.OnBleFildDownloadListener listener) {

        Log2.info(logTag, "download file(%s): len=%d, id=%d, busy:%b",
                imgName, data_len, userData, isBusy());

        boolean bSuccess = true;

        if (isBleConnected() && !isBusy() && bleControl != null) {
            fileInProgress = true;
            transferCounter = 0;
            fileDownloadRetries = 0;

            fileDownloadListener = listener;
            prepareTransfer();
            saveSyncTimestamp(0);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleControl.updateFileDownloadParams(imgName, dstName,
                            data,
                            data_len,
                            userData);
                }
            }, 200);

        } else
            bSuccess = false;

        return bSuccess;
    }

    /**
     * Each terminal event, and also the connect event, clears almanacInProgress and
     * fileInProgress. Success also records the current time as the sync timestamp and raises the
     * almanac-downloaded broadcast.
     */
    private boolean startAlmanacUpdate(byte[] data_buffer) {
        boolean bInProgress = false;

        if (data_buffer != null && data_buffer.length > 0) {
            bInProgress = updateAlmanac(data_buffer, data_buffer.length,
                    new OnBleListener.OnBleFildDownloadListener() {
                        @Override
                        public void onFileDownloadBleConnected() {
                            almanacInProgress = false;
                            fileInProgress = false;
                        }

                        @Override
                        public void onFileDownloadBleDisconnected() {
                            almanacInProgress = false;
                            fileInProgress = false;
                        }

                        @Override
                        public void onFileDownloadFailed(int error_code, String strErr) {
                            almanacInProgress = false;
                            fileInProgress = false;
                        }

                        @Override
                        public void onFileDownloadProgress(Object process) {
                            // jresFileDownloadProgress passes a double, which arrives boxed as a
                            // Double, so this cast holds for progress from that path.
                            double new_progress = (Double) process;
                            if (almanacProgress != new_progress) {
                                almanacProgress = new_progress;
                                Log2.info(ephemerisLogTag,
                                        "Almanac progress: " + process);
                            }
                        }

                        @Override
                        public void onFileDownloadSucceeded() {
                            Log2.info(logTag, "on almanac DownloadSucceeded");

                            saveSyncTimestamp(TimeUtils.nowSeconds());
                            mainHandler.sendEmptyMessage(msg_ACTION_CLING_LEAP_ALMANAC_DOWNLOADED);
                            almanacInProgress = false;
                            fileInProgress = false;
                        }
                    });
        }

        return bInProgress;
    }

    /**
     * An in-memory id counts only if it is not the string "null" and is longer than three
     * characters. Otherwise a stored device id is loaded into registeredDeviceId and accepted.
     * Example: "null" falls through to the preferences.
     */
    private boolean hasRegisteredDevice() {
        if (registeredDeviceId != null
                && !registeredDeviceId.equalsIgnoreCase("null")
                && registeredDeviceId.length() > 3) {
            Log2.info(logTag, "registeredDeviceID=" + registeredDeviceId);
            return true;
        }

        if (PreferenceStore.getInstance().hasStoredDevice()) {
            registeredDeviceId = PreferenceStore.getInstance()
                    .getStoredDeviceId();
            return true;
        }

        return false;
    }

    /**
     * Sends the DST offset and then the GMT offset. bleControl must already be set, because
     * neither call is guarded.
     */
    private void syncTimezoneOffsets() {
        int noffset = TimeUtils.getDstOffset();

        Log2.info(logTag, "setDstOffset noffset  is " + noffset);
        bleControl.cwsSetDstOffset(noffset);

        int diffsec = TimeUtils.getGmtOffset();
        Log2.info(logTag, "diffsec: get timezone: " + diffsec);
        bleControl.cwsSetGmtOffset(diffsec);
    }

    /**
     * Called before every read of mMemberId in this service, so requests and checks use the SDK
     * user id whenever that mode is on and an id above zero was given.
     */
    private void applySdkUserId() {
        if (ConfigFlags.useSdkUserId) {
            UserProfileModel prof = AppContext.getInstance().getUserProfile();
            if (sdkUserId > 0)
                prof.mMemberId = sdkUserId;
        }
    }

    /**
     * Loads device info into a fresh context. A null clingId disconnects and stops here. Otherwise
     * the result replaces deviceInfo, is copied into AppContext's shared context, sets the cling
     * id, triggers the pending settings push, and the shared context is passed to the callback.
     */
    private void updateDeviceInfo() {
        if (bleControl != null) {
            PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfoCtx = new PERIPHERAL_DEVICE_INFO_CONTEXT();
            bleControl.cwsGetDeviceInfo(deviceInfoCtx);

            if (deviceInfoCtx.clingId == null) {
                Log2.info(logTag, "deviceInfoUpdated: GetDeviceInfo clingid is null");
                disconnectBleDevice();
                return;
            }

            // Apply a hard filter on index
            deviceInfoCtx.clkfaceIndex0 &= 0xffff;
            // Only the low 16 bits of both clock-face indexes are kept. Example: 0x10003 becomes
            // 3.
            deviceInfoCtx.clkfaceIndex1 &= 0xffff;

            deviceInfo = deviceInfoCtx;
            AppContext ctx = AppContext.getInstance();
            if (ctx != null) {
                PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfoContext = ctx
                        .getDeviceInfoContext();

                deviceInfoContext.setDevInfo(deviceInfoCtx);

                if (!TextUtils.isEmpty(deviceInfoCtx.clingId)) {
                    ConfigFlags.setClingId(deviceInfoCtx.clingId);
                }

                if (!ConfigFlags.isTrinket()) {
                    // pendingRegistration makes the full settings push happen once per
                    // connectToPeripheral, not on every info refresh.
                    if (pendingRegistration) {
                        pendingRegistration = false;
                        sendPhoneSettings();
                    }
                }

                if (communicatorCallback != null) {
                    communicatorCallback.onDeviceInfoAvailable(deviceInfoContext);
                }

                Log2.info(logTag, "updated: " + ctx.deviceStatus.toString());
            }

        }
    }

    /**
     * Builds today's total from the peripheral's daily info, stamped at local midnight. Calories
     * are idle plus active, sleep is light plus REM plus sound seconds, and skin temperature
     * arrives in tenths (365 becomes 36.5). Values the peripheral does not report are carried over
     * from the pending total.
     */
    private void updateDailyActivityInfo() {
        if (bleControl != null) {
            PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT actInfoCtx = new PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT();
            bleControl.cwsGetDailyActivityInfo(actInfoCtx);

            AppContext ctx = AppContext.getInstance();
            DayTotalDataModel oldDayTotal = ctx.getDayTotalPending();
            long timestamp = TimeUtils.localZeroTime();

            DayTotalDataModel dayTotal = new DayTotalDataModel(
                    timestamp,
                    actInfoCtx.caloriesIdle + actInfoCtx.caloriesActive, // mnCalories,
                    actInfoCtx.distance, // mDistanceTotal,
                    actInfoCtx.heartRate, // mnHeartRateAverage,
                    oldDayTotal.mRstepTotal, // mRstepTotal,
                    actInfoCtx.sleepLightSeconds + actInfoCtx.sleepRemSeconds + actInfoCtx.sleepSoundSeconds, // mnSleepTotal,
                    oldDayTotal.mWstepTotal, // mWstepTotal,
                    actInfoCtx.steps,
                    actInfoCtx.skinTempeature / 10.0f,
                    oldDayTotal.mWakeupTimes, // mWakeupTimes,
                    oldDayTotal.mSleepEfficent, // mSleepEfficent
                    actInfoCtx.caloriesActive,
                    actInfoCtx.caloriesIdle,
                    oldDayTotal.mSportsTimeTotal,
                    actInfoCtx.acttype,
                    actInfoCtx.uv,
                    actInfoCtx.bplp,
                    actInfoCtx.bphp,
                    actInfoCtx.uv,
                    oldDayTotal.mlBPtime,
                    oldDayTotal.mnBPcount
            );

            ctx.setDayTotal(dayTotal);

            Log2.info(logTag, "dailyActivityInfoUpdated: %s",
                    dayTotal.toString());

            sendUiMessage(msg_CLING_DAILY_INFO_AVAILABLE);
        }
    }

    /**
     * Progress reports are ignored. An empty or missing buffer starts nothing.
     */
    private void downloadAlmanac() {
        networkService.startDownloadAlmanac(new AlmanacDownloadCallback() {
            @Override
            public void onProgress(long percent) {

            }

            @Override
            public void onSucceeded(byte[] data_buffer) {
                if (data_buffer != null && data_buffer.length > 0) {
                    Log2.info(ephemerisLogTag,
                            "Almanac download succeeded, len "
                                    + data_buffer.length);

                    startAlmanacUpdate(data_buffer);
                }

            }
        });
    }

    /**
     * GoGPS devices only. A new almanac is fetched when at least 14400 seconds (4 hours) have
     * passed since the last almanac time. Example: 15000 s since the last one downloads; 10000 s
     * does not.
     */
    private void maybeDownloadAlmanac() {
        // Sync ephemeris/almanac
        if (ConfigFlags.isGoGps() && !almanacInProgress) {
            Log2.trace(ephemerisLogTag);
            long almanac_timestamp = PreferenceStore.getInstance()
                    .getLastAlmanacTime();
            long elapsed = TimeUtils.nowSeconds() - almanac_timestamp;

            // Signal almanac update if applicable
            if (elapsed >= 14400) {
                // Set before the download starts, so another call arriving meanwhile does not
                // start a second download.
                almanacInProgress = true;
                downloadAlmanac();
            } else
                almanacInProgress = false;
        }
    }

    /**
     * Pushes all phone-side settings in a fixed order when the peripheral is idle. The order is
     * weather, reminders, streaming mode, alarm, device config from the real profile, language,
     * user profile, then pill reminders. bleControl is used unguarded, so callers must have
     * checked it.
     */
    private void sendPhoneSettings() {
        Log2.info(logTag, "downloadPhoneSetting() entered.");

        if (!isBusy()) {
            setPeripheralWeatherInfo(AppContext.getInstance().weatherList);

            // Force set reminders to cling band
            setPeripheralUserReminderInfo();

            // Enable streaming mode
            bleControl.cwsEnableStreamingMode(true);

            setOclockAlarm();

            // Force send device config to cling band
            setDeviceCfgCtx(false);
            int value = AppContext.getInstance().getUserProfile().mTagDeviceCFG.language;
            updateLanguageType(value);

            updateUserProfile();
            setPillReminderInfo();
        }
    }

    /**
     * With valid binding data, the binding is saved for the user and account, the id is published
     * to AppContext and ConfigFlags, the encrypted token is sent to the peripheral, the id is
     * persisted, and the server bind follows unless skipServerBinding is set. Invalid data ends
     * registration with the current netBound.
     */
    private void sendBindingInfo() {
        if (isBindingDataValid(registrationBindingData)) {
            String deviceMacAddress = getPeripheralMacAddress();
            Log2.info(
                    bleTag,
                    "sendBindingInfo: mRegBindingInfo.deviceID is: %s",
                    registrationBindingData.deviceID);

            Log2.info(bleTag, "sendBindingInfo, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
            BindingStore.getInstance().saveBinding(AppContext.getInstance().getUserId(), registrationBindingData.deviceID, deviceMacAddress);
            AccountDeviceStore.saveAccountDevice(AppContext.getInstance().getAccount().mstrUserName, registrationBindingData.deviceID);
            AppContext.getInstance().clingId = registrationBindingData.deviceID;
            ConfigFlags.setClingId(registrationBindingData.deviceID);

            // Complete binding
            sendServerAuthToken(buildBindingToken(registrationBindingData, AppContext.getInstance().getUserId()));

            // Save this into user profile
            setRegisteredDeviceID(registrationBindingData.deviceID);
            Log2.info(bleTag, "sendBindingInfo 2, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);

            if (!ConfigFlags.skipServerBinding) {
                requestDeviceBind();
            }
        } else {
            if (communicatorCallback != null) {
                communicatorCallback.onEndRegistration(netBound, false);
            }
        }
    }

    /**
     * Builds the server bind from the binding data. It falls back to the stored binding when the
     * data has no id, which is what a retry after the data is gone relies on. It sends nothing if
     * neither source has an id.
     */
    @SuppressLint("DefaultLocale")
    private void requestDeviceBind() {
        Log2.info(logTag, "binddevice request map: entered");

        Log2.info(bleTag, "bindDeviceWithServer, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
        String strClingId = registrationBindingData.deviceID;
        int user_id = AppContext.getInstance().getUserId();
        if (TextUtils.isEmpty(strClingId)) {
            strClingId = BindingStore.getInstance().getClingId(user_id);
        }

        if (!TextUtils.isEmpty(strClingId)) {
            // AppContext's clingId is filled only when empty, so an id already in use is not
            // replaced here.
            if (TextUtils.isEmpty(AppContext.getInstance().clingId)) {
                AppContext.getInstance().clingId = registrationBindingData.deviceID;
            }
            ConfigFlags.setClingId(registrationBindingData.deviceID);
            // getPeripheralMacAddress returns null while disconnected, so the stored MAC is used
            // in that case.
            String mac_address = getPeripheralMacAddress();
            if (TextUtils.isEmpty(mac_address)) {
                mac_address = BindingStore.getInstance().getMacAddress(user_id);
            }
            bindDeviceWithServer2(strClingId, registrationBindingData.version,
                    registrationBindingData.token, mac_address);

            Log2.info(bleTag, "bindDeviceWithServer exit, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
        }
    }


    /**
     * In offline mode it returns without finishing the unbind or raising any message. Otherwise it
     * resets both deregistration flags and sends "unbindDevice" with the user id. The
     * device-remove response completes the unbind. A missing networkService or an exception while
     * queuing raises the server-unbind failure.
     */
    private void unbindDeviceFromServer() {
        if (ConfigFlags.offlineMode) {
            return;
        }

        if (networkService != null) {
            netDeregistered = false;
            deregisterDoneStatus = false;
            try {
                Log2.info(logTag, "unbinding device with server");

                Map<String, Object> theMap = new HashMap<String, Object>();
                applySdkUserId();
                UserProfileModel userProfile = AppContext.getInstance().getUserProfile();
                theMap.put("userid", String.format("%d", userProfile.mMemberId));

                NetworkRequest request = new NetworkRequest(
                        "unbindDevice", theMap,
                        networkCallback);

                networkService.addRequest(request);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sendUiMessage(msg_CLING_SERVER_UNBIND_DEVICE_FAILED);
    }

    /**
     * Local half of an unbind. It clears the bind state and cached binding, runs deRegister
     * against the peripheral, refreshes health bits, drops the stored binding and broadcasts the
     * unbind.
     */
    private void finishUnbind() {
        ConfigFlags.setBindState(0);
        AppContext.getInstance().cachedBinding = null; // Clear cached values
        deRegister();
        AppContext.getInstance().getUserProfile().updateHealthBits();

        int userId = AppContext.getInstance().getUserId();
        BindingStore.getInstance().clearBinding(userId);

        sendUiMessage(msg_CLING_DEVICE_UNBIND);
    }

    /**
     * Recomputes sleep states for stored minutes. The window starts 24 hours before the stored
     * sleep threshold, or 24 hours before now when that start is at or below a fixed lower bound,
     * and never before the database's sleep start. It ends at the earlier of now and the
     * database's sleep end. Failures are logged and clear sleepAlgDone so the next call retries.
     */
    private void runSleepAlgorithm() {
        try {
            long cur_ts = TimeUtils.nowSeconds();
            if (cur_ts - lastSleepAlgTime >= -1) {
                lastSleepAlgTime = cur_ts;

                // Once sleepAlgDone is set, later calls do nothing until buildMinuteData clears it
                // after new data.
                if (bleControl == null || sleepAlgDone)
                    return;

                DatabaseHelper localDB = DatabaseHelper.getInstance();

                long sleep_threshold = PreferenceStore.getInstance()
                        .getSleepThreshold();
                long now_timestamp = TimeUtils.nowSeconds();
                long next_timestamp = sleep_threshold - 24 * 3600;

                if (next_timestamp <= 1388505600) {
                    next_timestamp = now_timestamp - 24 * 3600;
                }

                long start_timestamp = localDB.getSleepStart();
                if (next_timestamp < start_timestamp) {
                    next_timestamp = start_timestamp;
                }

                long end_timestamp = localDB.getSleepEnd();
                if (now_timestamp > end_timestamp) {
                    now_timestamp = end_timestamp;
                }

                Log2.info(sleepLogTag, "sleep alg: %s, %s",
                        TimeUtils.formatTime(next_timestamp),
                        TimeUtils.formatTime(now_timestamp));
                // If the start range is less than the epoch timestamp, I will consider this data illegal
                if (next_timestamp > 1388505600 && (next_timestamp - 0) < now_timestamp) {
                    // Walks the window in two-day chunks, each covering search_ts to search_ts
                    // plus two days, until search_ts passes the end. Example: a 30-hour window is
                    // covered by one chunk.
                    long search_ts = next_timestamp;
                    int MINDAY = 24 * 3600;
                    long range_ts = 2 * MINDAY;
                    while (search_ts <= now_timestamp) {

                        // Get the minute data of the next 2 days
                        ArrayList<MinuteData> arrlist = localDB.getMinuteDataRange(search_ts - 0, search_ts + range_ts);
                        search_ts += range_ts;

                        if (arrlist != null && (arrlist.size() > 0)) {

                            int nTotalSize = arrlist.size();
                            int activity[] = new int[nTotalSize];
                            int walk[] = new int[nTotalSize];
                            int sleep_state[] = new int[nTotalSize];
                            int hr[] = new int[nTotalSize];
                            int acttype[] = new int[nTotalSize];

                            Log2.info(logTag, "sleep alg start from: %s, nTotalSize:%d",
                                    TimeUtils.formatTimeShort(search_ts - range_ts),
                                    nTotalSize);

                            // Bit 15 (0x8000) is masked out of each activity value before it goes
                            // to the algorithm, for example 0x8123 becomes 0x0123. Steps, heart
                            // rate and activity type are copied as they are.
                            for (int i = 0; i < nTotalSize; i++) {
                                MinuteData min = arrlist.get(i);

                                // remove link activity_data
                                activity[i] = min.activity_data
                                        & ~0x8000;
                                walk[i] = min.wSteps;
                                hr[i] = min.heartRate;
                                acttype[i] = min.acttype;

                                Log2.info(
                                        sleepLogTag,
                                        "time=%s, activity_data=%d, walk_data=%d, hr_buf=%d, workout=%d",
                                        TimeUtils.formatTimeShort(min.minuteTimeStamp),
                                        activity[i], walk[i], hr[i], acttype[i]);
                            }

                            // bMetric is false for trinket and pendant devices and true for the
                            // rest.
                            boolean bMetric = !ConfigFlags.isTrinket() && !ConfigFlags
                                    .isPendant();
                            bleControl.cwsSleepAlg(activity, walk, acttype,
                                    hr, bMetric, sleep_state, nTotalSize);

                            // Only minutes at or after the sleep threshold take the new state.
                            // Results of 4 or more become state 1 with 0 seconds, results 2 and 3
                            // keep their state with 60 seconds, and 0 or 1 keep their state with 0
                            // seconds.
                            for (int i = 0; i < nTotalSize; i++) {
                                MinuteData min = arrlist.get(i);
                                if (min.minuteTimeStamp >= sleep_threshold) {
                                    if (sleep_state[i] >= 4) {
                                        min.sleepState = 1;
                                        min.sleepSecond = 0;
                                    } else {
                                        min.sleepState = sleep_state[i];
                                        if (sleep_state[i] >= 2) {
                                            min.sleepSecond = 60;
                                        } else {
                                            min.sleepSecond = 0;
                                        }
                                    }
                                }
                                Log2.info(sleepLogTag, "new sleep state: %d",
                                        min.sleepState);
                            }

                            // The updated states are saved, and the first and last minute
                            // preferences are set to this chunk's start.
                            localDB.saveSleepStates(arrlist);
                            PreferenceStore.getInstance().setFirstMinute(search_ts - range_ts - 0);
                            PreferenceStore.getInstance().setLastMinute(search_ts - range_ts - 0);
                        }
                        sleepAlgDone = true;

                        if (arrlist != null) {
                            arrlist.clear();
                        }
                    }
                }

            }
        } catch (Exception e) {
            Log2.error(sleepLogTag, "sleep alg failed: " + e);
            sleepAlgDone = false;
        }
    }

    private boolean hasPendingMinData() {
        int nSize = minuteDataBuffer == null ? 0 : minuteDataBuffer.size();
        boolean bPending = true;

        return bPending;
    }

    /**
     * Runs once per batch of new data, because of activitiesCommitting. It records the commit
     * time, marks streaming as 100%, and flushes the buffer with up to 10 retries. If a commit was
     * pending it also runs the stride, sleep and upload steps. The committed broadcast is always
     * raised.
     */
    private void commitActivities() {
        if (!activitiesCommitting) {
            Log2.info(logTag, "_commit_activities entered");

            activitiesCommitting = true;
            lastCommitTime = TimeUtils.nowSeconds();

            AppContext.getInstance().streamingPercent = 100;

            commitMinDataWithRetry(10);

            if (pendingCommit) {
                pendingCommit = false;

                calculatePaceStride();
                runSleepAlgorithm();

                Log2.info(logTag, "update sports bubble & day total now");
                ConfigFlags.refreshSportsData();
                uploadSportsBubble();
                uploadDayTotal();

                Log2.info(logTag, "uploading day total & min data & bubble committed");
            }

            sendUiMessage(msg_CLING_MINUTE_DATA_COMMITED);

        }
    }

    private void sendFindPhoneNotification() {
        sendUiMessage(msg_CLING_FIND_PHONE_MESSAGE_RECEIVED);
    }

    /**
     * Trinket devices only, and networkRequests must already exist. periodicCheck checks that
     * before calling here.
     */
    private void requestLostDevicesList() {
        Log2.trace(logTag);
        if (ConfigFlags.isTrinket()) {
            Log2.info(logTag, "enter in get all losted devices list");
            networkRequests.fetchLostDevices(networkCallback);
        }

    }

    /**
     * Returns the latest minuteTimeStamp, or 0 for an empty or null list. Example: stamps 100 and
     * 40 give 100.
     */
    private long getMaxTimestamp(ArrayList<MinuteData> arrList) {
        long max_timestamp = 0;
        if (arrList != null && arrList.size() > 0) {
            for (MinuteData data : arrList) {
                if (max_timestamp < data.minuteTimeStamp) {
                    max_timestamp = data.minuteTimeStamp;
                }
            }
        }
        return max_timestamp;
    }

    /**
     * Broadcasts the pending count, then tries to save up to retries + 1 times. With retries 1, a
     * failed first save is tried once more and then the loop stops. The list is cleared only after
     * a successful save.
     */
    private void retryFailedMinData(int retries) {
        if (failedMinData == null || failedMinData.size() <= 0) {
            return;
        }

        Log2.info(logTag, "datadbg: commitFailedMinData %d.",
                failedMinData.size());

        Intent intent = new Intent(ACTION_CLING_MINUTE_DATA_DBG);
        intent.putExtra(KEY_FOR_ACTION_CLING_MINUTE_DATA_DBG_DATA_SIZE,
                failedMinData.size());
        sendBroadcast(intent);

        boolean bSaved = false;
        int num_tries = 0;

        while (!bSaved) {
            bSaved = dataStore.saveMinuteData(failedMinData);
            num_tries++;

            if (num_tries > retries) {
                break;
            }
        }

        if (bSaved) {
            failedMinData.clear();
        }
    }

    /**
     * retries is passed to commitAllMinData as its save-attempt budget for this round.
     */
    private void commitMinDataWithRetry(final int retries) {
        // 0 means no restrictions needed
        commitAllMinData(retries);

        if (retries > 0) {
            if (!hasPendingMinData()) {
                commitRetryLeft = retries - 1;

                commitHandler.postDelayed(commitRetryRunnable, 5000);
            }
        }

    }

    /**
     * Re-runs the commit with the budget left in commitRetryLeft. It is posted on commitHandler,
     * which onDestroy clears.
     */
    private Runnable commitRetryRunnable = new Runnable() {
        @Override
        public void run() {
            commitMinDataWithRetry(commitRetryLeft);
        }

    };
    private int commitRetryLeft = 1;

    /**
     * A timestamp of 0 is written before file transfers, firmware upgrades and deregistration. A
     * successful almanac transfer writes the current time.
     */
    private void saveSyncTimestamp(long ts) {
        PreferenceStore prefStore = PreferenceStore.getInstance();
        prefStore.setSyncTimestamp(ts);
    }

    private void sendBroadcastAction(String str_action) {
        Intent intent = new Intent(str_action);
        sendBroadcast(intent);
    }

    /**
     * Passes the encrypted token to cwsFinishBinding. Nothing is sent when bleControl is null.
     */
    private void sendServerAuthToken(String token) {
        Log2.info(logTag, "serverAuthResponse()");
        if (bleControl != null) {
            bleControl.cwsFinishBinding(token);
        }
    }

    /**
     * Runs five seconds after jresDeregisterDone, on deregisterHandler. It disconnects the
     * peripheral, shuts the SDK, releases BLE, and only then reports both deregistration flags to
     * the callback.
     */
    private Runnable unbindDoneRunnable = new Runnable() {
        @Override
        public void run() {
            bleControl.cwsPeripheralDisconnect();
            stopClingSDK();
            releaseBle();

            if (communicatorCallback != null) {
                Log2.info(logTag,
                                     "mbNetDeregister is:" + netDeregistered
                                     + ", mbDeregisterDoneStatus is:"
                                     + deregisterDoneStatus);

                communicatorCallback.onDeregisterDone(netDeregistered,
                        deregisterDoneStatus);
            }

            Log2.info(bleTag, "mRunnableStopCling, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
        }
    };
    private boolean deregisterDoneStatus = false;

    /**
     * Marks today's local midnight as uploaded and then raises the message whose handler starts
     * the minute-data upload.
     */
    void uploadDayTotal() {
        long localZeroTime = TimeUtils.localZeroTime();
        ConfigFlags.markDayTotalUpload(localZeroTime);
        sendUiMessage(msg_CLING_NETWORK_MINUTE_DATA_UPLOAD);
    }

    void uploadSportsBubble() {
        sendUiMessage(msg_CLING_NETWORK_SPORTS_DATA_UPLOAD);
    }

    /**
     * Sends a stride update only for a positive member id. Stride is mfDistance truncated to int,
     * for example 78.9 gives 78. The request goes out when a positive stride differs from the
     * profile's run length, or a positive step rate differs from the stored rate.
     */
    void calculatePaceStride() {

        Log2.info(logTag, "AUTOSTRIDE: enter in the pace running cal stride");
        applySdkUserId();
        UserProfileModel userProfileModel = AppContext.getInstance().getUserProfile();
        if (userProfileModel.mMemberId > 0) {
            ClingStrideModel strideModel = ConfigFlags.getStrideModel();
            if (strideModel != null) {
                int stride = (int) strideModel.mfDistance;
                if ((stride > 0 && stride != userProfileModel.mnRunLength) || (strideModel.mnStepRate > 0 && strideModel.mnStepRate != userProfileModel.mnStepRateForRunLength)) {
                    Log2.info(logTag, "AUTOSTRIDE: pace running stride is: %d, step rate: %d", stride, strideModel.mnStepRate);
                    HashMap<String, Object> requestMap = new HashMap<String, Object>();
                    requestMap.put("runlength", stride);
                    requestMap.put("runsteprate", strideModel.mnStepRate);

                    networkRequests.updateStride(requestMap, networkCallback);
                }
            }
        }

    }

    /**
     * Replaces the shared static callback. Passing null is allowed, since every call site checks
     * for it.
     */
    public void SetCommCallback(
            com.tortavia.clingsdk.bleservice.ClingCommunicatorService.ClingCommunicatorCallback callback) {
        ClingCommunicatorService.communicatorCallback = callback;
    }

    /**
     * Delegates to the resolver set with setCommLocListener. Returns null when none is set.
     */
    @Override
    protected String resolveLocationAddress(double dLat, double dLng) {
        if (locationResolver != null) {
            return locationResolver.resolveLocationAddress(dLat, dLng);
        }

        return null;
    }

    /**
     * Trinket devices only. The lost-device list is refreshed after more than 180 seconds, and a
     * 60-second scan starts after more than 240 seconds. Both timers start at 0, so the first
     * check does both.
     */
    @Override
    protected void periodicCheck() {
        long time = TimeUtils.nowSeconds();

        if (ConfigFlags.isTrinket()) {
            if (networkRequests != null) {
                if (time - lastLostCheckTime > resumeIntervalSec) {
                    requestLostDevicesList();
                    lastLostCheckTime = time;
                }
            }

            if (time - lastScanTime > scanIntervalSec) {
                scanLeDevice(60 * 1000, true);
                lastScanTime = time;
            }
        }
    }

    /**
     * After a characteristic is read, we assemble a cling packet immediately
     * and queue to send.
     */

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Wraps the value in a packet that starts with 0xFF, followed by a byte naming which of
        // the four characteristics it came from, then the value. Example: 3 bytes from CHAR_2
        // become FF E2 b0 b1 b2. A UUID that matches none leaves the second byte 0.
        byte buf[] = characteristic.getValue();
        Log2.info(logTag, "BLESYNCING: responseForCharacteristicRead dataread.length is %d", buf.length);
        Log2.dumpBytes(logTag, buf);
        byte[] arrbytData = new byte[buf.length + 2];
        arrbytData[0] = (byte) 0xFF;
        if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHAR_1) == 0) {
            arrbytData[1] = (byte) 0xE1;
        } else if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHAR_2) == 0) {
            arrbytData[1] = (byte) 0xE2;
        } else if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHAR_3) == 0) {
            arrbytData[1] = (byte) 0xE3;
        } else if (characteristic.getUuid().toString().compareToIgnoreCase(GattUuids.CHAR_4) == 0) {
            arrbytData[1] = (byte) 0xE4;
        }

        Log2.info(logTag,
                "responseForCharacteristicRead() from char 0x%02x%02x",
                arrbytData[0], arrbytData[1]);
        System.arraycopy(buf, 0, arrbytData, 2, buf.length);
        bleControl.cwsQueuePacket(arrbytData, arrbytData.length);
    }


    /**
     * The checks form an else-if chain. A device with no skin temperature only has that zeroed,
     * and the blood-pressure fields are zeroed only for partner devices that do have it.
     */
    void filterUnsupportedHealth(PERIPHERAL_STREAMING_DATA data) {
        if (ConfigFlags.hasNoSkinTemperature()) {
            data.skinTemperature = 0;
        } else if (ConfigFlags.isPartnerDevice()) {
            data.bphp = 0;
            data.bplp = 0;
        }
    }

    /**
     * Applies a streamed day total only when its epoch is at or after today's local midnight, so
     * totals from earlier days are ignored. Calories and distance are truncated to int. Step
     * splits, sleep quality and calorie parts keep the current model's values, and the
     * blood-pressure time and count come from the pending model.
     */
    void applyDayTotal(PERIPHERAL_STREAMING_DAY_TOTAL dayTotal) {
        AppContext ctx = AppContext.getInstance();

        long localZeroTime = TimeUtils.localZeroTime();

        if (dayTotal.epoch >= localZeroTime) {
            DayTotalDataModel model = ctx.getDayTotal();
            DayTotalDataModel prewrite_model = ctx.getDayTotalPending();

            model.setDayTotalModel(TimeUtils.getStartOfDay(dayTotal.epoch),
                    (int) dayTotal.calories, // mnCalories
                    (int) dayTotal.distance, // mDistanceTotal,
                    dayTotal.heartRate, // mnHeartRateAverage,
                    model.mRstepTotal, // mRstepTotal,
                    dayTotal.sleepSeconds, // mnSleepTotal,
                    model.mWstepTotal, // mWstepTotal,
                    dayTotal.steps,
                    (float) dayTotal.skinTemperature,
                    model.mWakeupTimes, // mWakeupTimes,
                    model.mSleepEfficent, // mSleepEfficent
                    model.mCaloriesSport,
                    model.mCaloriesMetablism,
                    model.mSportsTimeTotal,
                    dayTotal.acttype,
                    dayTotal.uv,
                    dayTotal.bplp,
                    dayTotal.bphp,
                    dayTotal.uv,
                    prewrite_model.mlBPtime,
                    prewrite_model.mnBPcount
            );

            Log2.info(logTag, "dailyActivityInfoUpdated: uv = %d", model.mnUV);
        }
    }

    /**
     * Saves a connection alarm record when the platform supports disconnect alarms or alarmEnabled
     * is set. It is uploaded only when networkService exists.
     */
    @Override
    protected void saveAlarmConnection(ClingBleAlarmConnectionModel record) {

        if (ConfigFlags.supportsDisconnectAlarm() || alarmEnabled) {
            DatabaseHelper db = DatabaseHelper.getInstance();
            db.saveAlarmConnection(db.getWritableDatabase(), record, false);

            if (networkService != null)
                networkService.uploadAlarmConnectionStatus(record, networkCallback);
        }
    }

    /**
     * With disconnect alarms supported, each disconnect raises a message whose handler starts a
     * 60000 ms ring timer and broadcasts the alert.
     */
    @Override
    protected void onDisconnected() {
        disconnectCount++;
        Log2.info(logTag, "disconnected: %d", disconnectCount);

        if (ConfigFlags.supportsDisconnectAlarm()) {
            sendUiMessage(msg_CLING_DISCONNECT_ALARM_MESSAGE_RECEIVED);
        }
    }

    /**
     * Coarse-distance devices multiply by 8, and other partner devices by 2. Example: 125 becomes
     * 1000 or 250. It changes the packet in place, so running it twice on the same packet scales
     * twice.
     */
    void scaleDistance(PERIPHERAL_STREAMING_DATA data) {
        if (ConfigFlags.hasCoarseDistance()) {
            Log2.info(logTag, "partner device distance multiply 8");
            data.distance = data.distance * 8;
        } else if (ConfigFlags.isPartnerDevice()) {
            Log2.info(logTag, "partner device distance multiply 2");
            data.distance = data.distance * 2;
        }
    }

    /**
     * Clears the pace flag once more than 2 seconds pass after paceFlagTime. Example: set at 100,
     * checked at 103, clears it; checked at 102, keeps it. Each non-end pace message refreshes
     * paceFlagTime.
     */
    @Override
    protected void expirePaceFlag() {
        synchronized (paceLock) {
            if (paceRunningFlag) {
                long elapsed_sec = TimeUtils.nowSeconds()
                        - paceFlagTime;
                if (elapsed_sec > 2) {
                    // Clear the pace flag after a timeout
                    paceRunningFlag = false;
                }
            }
        }
    }

    void processStreamingData(PERIPHERAL_STREAMING_DATA data) {
    }

    /**
     * The device key takes part only when it equals the name of the last scan result's device.
     * Otherwise it is set to null and only the passed device name is matched.
     */
    @Override
    protected void checkLostDevicesMatch(String strDeviceName) {

        if (ConfigFlags.isTrinket()) {
            // If get pending lost devices, check for match
            LostDeviceStore store = LostDeviceStore.getInstance();
            ArrayList<ClingLostedDeviceModel> arrCldm = store.getList();

            if (arrCldm != null && arrCldm.size() > 0) {
                Log2.info(logTag, "arrCldm is " + arrCldm.toString());
                String strKey = AppContext.getInstance().deviceKey;
                if (strKey == null || scanResult == null || scanResult.getDevice() == null || scanResult.getDevice().getName() == null || !strKey.equals(scanResult.getDevice().getName())) {
                    strKey = null;
                }

                for (int i = 0; i < arrCldm.size(); i++) {
                    handleLostDeviceMatch(strDeviceName, strKey, arrCldm.get(i));
                }
            }
        }
    }

    /**
     * Only sent while connected.
     */
    public void clearPillReminder() {
        Log2.info(logTag, "clearPillReminder entered");
        if (isBleConnected()) {
            bleControl.cwsClearPillReminders();
        }

    }

    /**
     * Flushes minuteDataBuffer while holding its lock. Each save that succeeds before the budget
     * runs out is checked by counting stored minutes between the buffer's earliest and latest
     * timestamps. A save that fails or finds none waits 5 ms and tries again. The buffer is
     * cleared only on success. Otherwise it keeps the minutes for the next call.
     */
    public void commitAllMinData(int retries) {
        Log2.info(logTag, "commitAllMinData: entered");
        if (minuteDataBuffer != null && minuteDataBuffer.size() > 0) {
            Log2.info(logTag, "commitAllMinData: sync arrlist");
            synchronized (minuteDataBuffer) {
                Log2.info(logTag, "datadbg: commitAllMinData %d.",
                        minuteDataBuffer.size());

                // Scan the structure to know the time range & count
                long min_timestamp = getMinTimestamp(minuteDataBuffer);
                long max_timestamp = getMaxTimestamp(minuteDataBuffer);
                boolean bSaved = false;
                int num_tries = 0;

                // The budget check comes before the count check. With retries 10, attempts 1 to 10
                // are verified, and attempt 11 ends the loop with that save's own result. With
                // retries 0 there is exactly one unverified save.
                while (!bSaved) {
                    bSaved = dataStore.saveMinuteData(minuteDataBuffer);
                    num_tries++;

                    if (num_tries > retries) {
                        break;
                    }

                    if (bSaved) {
                        // Count the # of records int this range
                        int records = dataStore.countMinutes(min_timestamp,
                                max_timestamp);
                        if (records < 1) {
                            bSaved = false;
                        }
                    }

                    if (!bSaved) {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (bSaved) {
                    minuteDataBuffer.clear();

                } else {
                    // We need to save this data until next time.
                    Log2.info(logTag, "datadbg: save minute data failed");
                }
            } // synchronized (minuteDataBuffer))
        }

        Log2.info(logTag, "commitAllMinData: exit");
    }

    /**
     * Sets pendingRegistration so the next device-info load pushes phone settings, then asks
     * bleControl to connect. bleControl must be set.
     */
    public void connectToPeripheral() {
        Log2.info(logTag, "connectToPeripheral() entered");

        pendingRegistration = true;
        bleControl.cwsPeripheralConnect();
    }


    /**
     * Forgets the current peripheral: tried name, MAC, ids, auto-connect, scanning and the
     * persisted id. An unbind result of 0 waits for the peripheral to answer, after which
     * jresDeregisterDone drives the rest. Any other result reports deregistration at once and sets
     * the state to idle. The deregister broadcast goes out either way when bleControl exists.
     */
    public void deRegister() {
        Log2.info(logTag, "--- De-register this device");
        bindingCompleted = false;
        triedDeviceName = null;
        deviceMacAddress = null;
        deviceClingId = null;
        AppContext.getInstance().clingId = null;
        deregisterFlag = false;
        stopAutoConnecting();
        stopLeScanDevice();
        setRegisteredDeviceID(null);

        if (bleControl != null) {
            Log2.info(logTag, "unbind peripheral now");

            saveSyncTimestamp(0);

            int errCode = bleControl.cwsUnbindPeripheral();
            if (errCode == 0) {
                //wait for device disconnect
            } else {
                if (communicatorCallback != null) {
                    communicatorCallback.onDeregisterDone(netDeregistered, deregisterDoneStatus);
                }

                bleStateCode = bleStateIdle;
            }

            sendUiMessage(msg_CLING_DEREGISTER);
        }
        Log2.info(logTag, "--- De-register exit");
    }

    /**
     * Reloads data on a schedule while connected, for a positive member id with interval sync
     * enabled. It runs when now lies inside today's begin and end hours and more than nSyncPeriod
     * seconds have passed since lastCommitTime.
     */
    @Override
    protected void periodicDataSync() {
        if (bleStateCode == bleStateConnected) {
            applySdkUserId();
            UserProfileModel userProfile = AppContext.getInstance()
                    .getUserProfile();

            if (userProfile.mMemberId > 0) {
                if (userProfile.mTagAppConfiguration != null && userProfile.mTagAppConfiguration.appCfgSync != null) {
                    if (userProfile.mTagAppConfiguration.appCfgSync.bSyncIntervalEnable) {
                        // Hours become seconds after midnight. When the end hour is earlier than
                        // the begin hour a day is added. Example: begin 22 and end 7 give 79200 to
                        // 111600.
                        int starttime = userProfile.mTagAppConfiguration.appCfgSync.nBeginTime * 3600;
                        int endtime = userProfile.mTagAppConfiguration.appCfgSync.nEndTime * 3600;
                        if (endtime < starttime) {
                            // If end time is smaller than start time, add one day,
                            // to avoid the situation such as sync from 22:00 to 7:00
                            endtime += 86400;
                        }

                        int period = userProfile.mTagAppConfiguration.appCfgSync.nSyncPeriod;
                        long now = TimeUtils.nowSeconds();
                        long timediff = now - lastCommitTime;
                        long todayBegintime = TimeUtils.getStartOfDay(now) + starttime;
                        long todayEndtime = TimeUtils.getStartOfDay(now) + endtime;
                        boolean periodOK = timediff > period;

                        if (now >= todayBegintime && now <= todayEndtime
                                && periodOK) {
                            loadDeviceData();
                            lastCommitTime = TimeUtils.nowSeconds();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the bind result with the failure toast enabled, then resets netBound so the next
     * registration starts from false.
     */
    public void endRegistration() {
        Log2.info(logTag, "endRegistration() entered.");

        if (communicatorCallback != null) {
            communicatorCallback.onEndRegistration(netBound, true);
        }
        netBound = false;
    }

    /**
     * While connected and no cling id is known, it disconnects after more than 10 seconds, so a
     * stuck info load forces a new connection. A check time below the fixed lower bound, such as
     * the 0 set on disconnect, starts the clock instead.
     */
    @Override
    protected void checkDeviceInfoTimeout() {
        if (deviceInfo == null
                || TextUtils.isEmpty(deviceInfo.clingId)) {
            // deviceInfo is needed to get clingid first.
            if (isBleConnected()) {
                Log2.info(logTag, "device info is null, check time");

                long now = TimeUtils.nowSeconds();

                if (deviceInfoCheckTime < 1388505600) {
                    deviceInfoCheckTime = now;
                }

                if (now - deviceInfoCheckTime > 10) {
                    Log2.info(logTag,
                                         "device info is null, disconnect & reconnect now");
                    deviceInfoCheckTime = now;
                    disconnectBleDevice();
                }
            }
        }
    }

    /**
     * Records the disk as formatted for the current device key right after the command is sent, so
     * jresActivityDailyUpdated does not send it again for that key.
     */
    public void formatDisk() {
        if (bleControl != null) {
            Log2.info(logTag, "send formatdisk command");
            bleControl.cwsFormatDisk();
            PreferenceStore store = PreferenceStore.getInstance();
            AppContext ac = AppContext.getInstance();
            store.markDiskFormatted(ac.deviceKey);
        }
    }

    /**
     * Fills deviceMacAddress and returns nothing. With no stored device id, the id and MAC come
     * from the user's saved binding. Otherwise the MAC stored for that id is used.
     */
    public void getBluetoothAddress() {
        PreferenceStore prefStore = PreferenceStore.getInstance();
        String key = prefStore.getStoredDeviceId();
        if (TextUtils.isEmpty(key)) {
            key = BindingStore.getInstance().getClingId(AppContext.getInstance().getUserId());
            deviceMacAddress = BindingStore.getInstance().getMacAddress(AppContext.getInstance().getUserId());
        } else if (key != null) {
            deviceMacAddress = prefStore.getMacAddress(key);
        }

        Log2.info(logTag, "try to find device directly: " + key
                + " " + deviceMacAddress);
    }

    /**
     * Returns 0 without asking the peripheral when not connected.
     */
    public int getFirmwareUpgradeState() {
        int firmwareState = 0;
        if (bleControl != null && isBleConnected()) {
            firmwareState = bleControl.cwsGetFirmwareUpgradeState();
        }
        return firmwareState;
    }

    /**
     * Returns null while disconnected, even if an address is known. Callers such as
     * requestDeviceBind fall back to the stored MAC.
     */
    public String getPeripheralMacAddress() {
        return isBleConnected() ? deviceMacAddress : null;
    }

    /**
     * Maps registration state to a percentage: 2 gives 10, rising to 15, which gives 100. Any
     * other state gives 0. When the binding state is 3 the mapping is skipped and 0 is returned.
     * Example: state 9 gives 65.
     */
    public int getRegistrationPercent() {
        int percent = 0;

        if (isBleConnected()) {
            int binding = bleControl.cwsGetBindingState();
            int regPercent = bleControl.cwsGgetRegisterationState();

            if (lastBindingState != binding && lastRegState != regPercent) {
                Log2.info(logTag, String.format(
                        "Binding state=%d, reg state=%d",
                        regPercent, binding));

                lastBindingState = binding;
                lastRegState = regPercent;
            }

            if (binding != 3) {
                int state = regPercent;

                switch (state) {
                    case 2:
                        percent = 10;
                        break;
                    case 3:
                        percent = 20;
                        break;
                    case 4:
                        percent = 30;
                        break;
                    case 5:
                        percent = 40;
                        break;
                    case 6:
                        percent = 50;
                        break;
                    case 7:
                        percent = 55;
                        break;
                    case 8:
                        percent = 60;
                        break;
                    case 9:
                        percent = 65;
                        break;
                    case 10:
                        percent = 70;
                        break;
                    case 11:
                        percent = 80;
                        break;
                    case 12:
                        percent = 85;
                        break;
                    case 13:
                        percent = 90;
                        break;
                    case 14:
                        percent = 95;
                        break;
                    case 15:
                        percent = 100;
                        break;
                    default:
                        break;
                }
            }
        }

        return percent;
    }

    /**
     * May return null after a disconnect or resetBle.
     */
    public PERIPHERAL_DEVICE_INFO_CONTEXT getmRegDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Runs once per process. On trinkets it uploads pending connection records. When no device is
     * stored but a binding for this user is, the bind is sent again without version or token.
     */
    public void initNetworkState() {
        if (!networkInitialized) {
            networkInitialized = true;
        } else {
            return;
        }
        if (ConfigFlags.isTrinket()) {
            networkService.uploadDirtyBleConnectionList();
        }

        Log2.warn(logTag, "check bind clingid");
        if (!PreferenceStore.getInstance().hasStoredDevice()) {
            int user_id = AppContext.getInstance().getUserId();
            String strClingId = BindingStore.getInstance().getClingId(user_id);
            Log2.warn(logTag, "check bind clingid  userid: " + user_id + ", clingid " + strClingId);
            if (!TextUtils.isEmpty(strClingId)) {
                bindDeviceWithServer2(strClingId, null, null, BindingStore.getInstance().getMacAddress(user_id));
            }
        }
    }

    /**
     * Handles a day-total event. It commits buffered minutes and then clears activitiesCommitting
     * so the next batch can commit, applies today's total and broadcasts it. It sends a one-time
     * disk format per device key when needed on non-GoGPS devices, restarts the 30000 ms timeout
     * and checks the almanac.
     */
    public void jresActivityDailyUpdated(PERIPHERAL_STREAMING_DAY_TOTAL dayTotal) {
        Log2.info(logTag, "jresActivityDailyUpdated() entered, dayTotal: " + dayTotal.toString());
        commitActivities();
        activitiesCommitting = false;

        applyDayTotal(dayTotal);

        sendUiMessage(msg_CLING_DAY_TOTAL_UPDATE);

        if (ConfigFlags.needsFormatDisk()) {
            PreferenceStore prefStore = PreferenceStore.getInstance();
            AppContext ac = AppContext.getInstance();
            if (!prefStore.isDiskFormatted(ac.deviceKey)) {
                if (!ConfigFlags.isGoGps()) {
                    Log2.info(logTag, "jresActivityDailyUpdated: send format disk command now");
                    formatDisk();
                }
            }
        }

        startTimeout(30000L);

        // Sync ephemeris/almanac
        maybeDownloadAlmanac();
    }

    /**
     * Handles a batch of streaming packets. It first retries earlier failed saves, builds minutes
     * from the first `periods` packets, and saves the combined list at once. It always posts the
     * activity-update semaphore, even for an empty batch, and then updates progress, which may
     * commit.
     */
    public void jresActivityUpdateList(PERIPHERAL_STREAMING_DATA list[], int periods, int currentEntry, int totalEntries) {
        Log2.info(logTag, "BLESYNCING: got min(%d)", periods);

        retryFailedMinData(1);

        ArrayList<MinuteData> arrList = null;
        if (list != null && list.length > 0 && periods > 0) {
            arrList = new ArrayList<MinuteData>();

            for (int i = 0; i < periods; i++) {
                PERIPHERAL_STREAMING_DATA streamingInfo = list[i];
                ArrayList<MinuteData> newList = buildMinuteData(streamingInfo, false, streamingInfo.entries);

                if (newList != null && newList.size() > 0) {
                    arrList.addAll(newList);
                }
            }
        }

        if (arrList != null && arrList.size() > 0) {
            dataStore.saveMinuteData(arrList);
        }

        // Posted after the save so the next batch is requested only once this one is stored.
        bleControl.cwsActivityUpdateSemaphorePost();

        jresStreamingProgressUpdated(currentEntry, totalEntries);
    }

    public void jresActivityUpdateRawData(PERIPHERAL_STREAMING_DATA streamingInfo) {
    }


    /**
     * Single-packet form of jresActivityUpdateList. A real-time packet yields null from
     * buildMinuteData, so nothing is saved, but the semaphore is still posted.
     */
    public void jresActivityUpdated(PERIPHERAL_STREAMING_DATA streamingInfo, boolean bSecond, int total_entries) {
        Log2.info(logTag, "jresActivityUpdated() entered, cling, datamindbg: " + streamingInfo.toString() + ", bSecond=" + bSecond + ", entries=" + total_entries);
        retryFailedMinData(1);

        ArrayList<MinuteData> arrList = buildMinuteData(streamingInfo, bSecond, total_entries);

        if (arrList != null) {
            dataStore.saveMinuteData(arrList);
        }

        bleControl.cwsActivityUpdateSemaphorePost();
    }

    /**
     * Persists the bound id, reports the result, and sets bindingCompleted so later binding-state
     * changes no longer start registration.
     */
    public void jresBindingCompleted() {
        Log2.info(logTag, "jresBindingCompleted() entered.");
        setRegisteredDeviceID(registrationBindingData.deviceID);
        endRegistration();
        bindingCompleted = true;

    }

    /**
     * Registration runs on each binding-state change until binding completes.
     */
    public void jresBindingStateChanged() {
        Log2.info(logTag, "jresBindingStateChanged() entered.");

        if (!bindingCompleted)
            performRegisteration();

        Log2.info(logTag, "jresBindingStateChanged() exit.");
    }

    /**
     * commitCount is post-incremented inside the log call, so the log shows the count before this
     * call.
     */
    public void jresCommitActivities() {
        Log2.info(logTag, "jresCommitActivities() entered." + commitCount++);

        commitActivities();

        if (communicatorCallback != null) {
            communicatorCallback.onStreamingCommitted();
        }
    }

    public void jresCommitRawActivities() {
        Log2.info(logTag, "jresCommitRawActivities() entered.");

    }

    public void jresDailyActivityInfoAvailable() {
        Log2.info(logTag, "jresDailyActivityInfoAvailable() entered.");

        updateDailyActivityInfo();
    }

    /**
     * Records the peripheral's status and schedules the teardown five seconds later. Nothing is
     * scheduled when bleControl is null.
     */
    public void jresDeregisterDone(boolean status) {
        Log2.info(bleTag, "jresDeregisterDone, mstrTriedToConnectDeviceName: " + triedDeviceName + ", clingid: " + AppContext.getInstance().clingId);
        if (bleControl != null) {
            deregisterDoneStatus = status;
            Log2.info(logTag,
                                 "unbind peripheral finished, mbNetDeregister: %b",
                    netDeregistered);

            deregisterHandler.postDelayed(unbindDoneRunnable, 5 * 1000);
        }
    }

    public void jresDeviceInfoAvailable() {
        Log2.info(logTag, "jresDeviceInfoAvailable() entered.");
        updateDeviceInfo();
    }

    /**
     * Clears all transfer flags and counters, notifies the listener once and drops it, then
     * restarts the 30000 ms timeout.
     */
    public void jresFileDownloadCompleted() {
        Log2.info(logTag, "jresFileDownloadCompleted() entered.");
        firmwareInProgress = false;
        fileInProgress = false;
        almanacInProgress = false;
        fileDownloadRetries = 0;

        transferCounter = 0;

        if (fileDownloadListener != null) {
            fileDownloadListener.onFileDownloadSucceeded();
        }

        fileDownloadListener = null;
        startTimeout(30000L);
    }

    /**
     * Error 7 on the first try raises fileDownloadRetries to 1 and notifies the listener but keeps
     * it. Any other error, or error 7 again, resets the counter, notifies the listener and drops
     * it.
     */
    public void jresFileDownloadFailed(int errCode) {
        Log2.info(logTag, "jresFileDownloadFailed() entered: " + errCode);

        firmwareInProgress = false;
        fileInProgress = false;
        almanacInProgress = false;
        transferCounter = 0;

        startTimeout(30000L);
        if (fileDownloadRetries < 1
                && errCode == 7) {
            Log2.info(logTag, "DF: load file list time out");
            fileDownloadRetries++;
            if (fileDownloadListener != null) {
                fileDownloadListener.onFileDownloadFailed(errCode, "download file failed");
            }
        } else {
            fileDownloadRetries = 0;
            if (fileDownloadListener != null) {
                fileDownloadListener.onFileDownloadFailed(errCode, "download file failed");
            }
            fileDownloadListener = null;
        }

    }

    /**
     * The listener is called only when the value differs from the last one passed on.
     */
    public void jresFileDownloadProgress(double progress) {
        if (fileDownloadProgressValue != progress) {
            fileDownloadProgressValue = progress;
            Log2.info(logTag, "jresFileDownloadProgress() " + progress);
            if (fileDownloadListener != null) {
                fileDownloadListener.onFileDownloadProgress(progress);
            }
        }
    }

    /**
     * Clears all transfer flags, reports completion and restarts the 30000 ms timeout.
     */
    public void jresFirmwareUpdateCompleted() {
        Log2.info(logTag, "jresFirmwareUpdateCompleted() entered.");
        firmwareInProgress = false;
        fileInProgress = false;
        almanacInProgress = false;
        transferCounter = 0;

        if (communicatorCallback != null) {
            communicatorCallback.onFirmwareUpgradeComplete();
        }

        startTimeout(30000L);
    }

    public void jresFirmwareUpdateFailed(int errorcode) {
        Log2.info(logTag, "jresFirmwareUpdateFailed() entered." + errorcode);
        firmwareInProgress = false;
        fileInProgress = false;
        almanacInProgress = false;
        transferCounter = 0;

        startTimeout(30000L);

        // Only the first error 3 per upgrade leads to a reconnect without a failure report. Any
        // other error, or error 3 again, is reported.
        if (firmwareRetries < 1
                && errorcode == 3) {
            // Error code 3: the file list has not been loaded yet, retry once
            Log2.info(logTag, "load file list time out");
            firmwareRetries++;
            disconnectBleDevice();
        } else {
            if (communicatorCallback != null)
                communicatorCallback.onFirmwareUpgradeFailed(errorcode);
        }
    }

    public void jresFirmwareUpdateProgress(double progress) {
        if (communicatorCallback != null)
            communicatorCallback.onFirmwareUpgradeProgress(progress);
    }

    public void jresInit() {
        Log2.info(logTag, "jresInit() entered.");
    }

    public boolean jresPacketSentConfirmed() {
        return packetSentConfirmed();
    }

    /**
     * Throttles find-phone requests to one every 15 seconds. The time is updated only when a
     * notification goes out. Example: requests at 100, 110 and 116 notify at 100 and 116.
     */
    public void jresReceiveFindPhoneMsg() {
        long now = TimeUtils.nowSeconds();

        Log2.info(logTag, "got find phone msg");

        if (now - findPhoneTime > 15) {
            findPhoneTime = now;

            Log2.info(logTag, "got find phone msg, sending notification");

            sendFindPhoneNotification();
        }
    }

    /**
     * Needs at least 5 bytes, and shorter messages are ignored. Bytes 0 to 3 form the pace id as
     * an unsigned big-endian value, for example 00 00 01 02 gives 258. Byte 4 is the sport type.
     * On a band, byte 5, when present, is the start/end flag.
     */
    public void jresReceivePaceRunningMsg(byte[] data, int data_len) {
        Log2.info(logTag, "got pace running msg, length=%d", data_len);
        Log2.dumpBytes(logTag, data);
        if (data_len >= 5) {
            long paceId = 0;

            for (int i = 0; i < 4; i++) {
                int byte_val = data[i] & 0xff;
                paceId = (paceId << 8) | byte_val;
            }

            byte sportType = data[4];
            //0：pace运动开始
            //1：pace运动结束
            byte startendflag = 0;
            if (data_len >= 6 && ConfigFlags.isBand()) {
                startendflag = data[5];
            }

            // Handle paced pace running
            if (ConfigFlags.isBand()) {
                // On a band, flag value 1 clears paceRunningFlag. Any other value sets it and
                // restarts its 2-second expiry. On other devices the flag is left as it is.
                synchronized (paceLock) {

                    if (startendflag == 1) {
                        paceRunningFlag = false;
                    } else {
                        paceRunningFlag = true;
                        paceFlagTime = TimeUtils.nowSeconds();
                    }
                }
            }
            requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);

            Log2.info(logTag,
                                 "got pace running msg. paceId(%d), sportType(%d)", paceId, (int) sportType);

            // Details travel in a Bundle to mainHandler, which sends them as the "paceInfo" extra
            // of the pace broadcast.
            Message msg = mainHandler.obtainMessage(msg_CLING_PACE_RUNNING_MESSAGE_RECEIVED);
            Bundle bundle = new Bundle();
            bundle.putLong("paceId", paceId);
            bundle.putInt("sportType", sportType);
            bundle.putInt("startendflag", startendflag);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
        }

    }


    /**
     * Handles pill confirmations. Each entry's reminder is looked up by id, and its confirmation
     * time is rebuilt as the entry day's local midnight plus the reminder's hour and minute.
     * Example: 8:30 adds 30600 seconds. Each time is logged locally, sent to the server when
     * networkRequests exists, and broadcast as "id,time" strings.
     */
    public void jresReceivedPillStreamingData(PERIPHERAL_STREAMING_PILL_DATA pillInfo) {
        Log2.info(logTag, "jresReceivedPillStreamingData: " + pillInfo);
        int nCount = pillInfo.nSize;
        PERIPHERAL_STREAMING_PILL_ENTRY_DATA[] pillEntryDatas = pillInfo.pillData;

        if (pillEntryDatas != null && nCount > 0) {
            ArrayList<String> arraylist = new ArrayList<String>();
            ArrayList<Map<String, Object>> pillFlipEvents = new ArrayList<Map<String, Object>>();

            for (int i = 0; i < nCount; i++) {
                // The reminder must exist in PillReminderStore, since its hour, minute and id are
                // read without a null check.
                PillReminderInforModel pillReminderInforModel = PillReminderStore.getInstance().getReminder(pillEntryDatas[i].reminderId);
                // Translate time to epoch
                long real_start_time = TimeUtils.getStartOfDay(pillEntryDatas[i].timestamp)
                        + pillReminderInforModel.getHour() * 3600
                        + pillReminderInforModel.getMinute() * 60;

                PillReminderLogStore.getInstance().saveLog(real_start_time, pillReminderInforModel.getReminderID());

                String pillremindstring = "" + String.format("%d,%d", pillReminderInforModel.getReminderID(), real_start_time);
                arraylist.add(pillremindstring);

                Map<String, Object> pillFlipEvent = new HashMap<String, Object>();
                pillFlipEvent.put("id", pillReminderInforModel.getReminderID());
                pillFlipEvent.put("time", real_start_time);
                pillFlipEvents.add(pillFlipEvent);
            }

            if (networkRequests != null) {
                int userId = AppContext.getInstance().getUserProfile().mMemberId;

                networkRequests.sendPillReminders(userId, pillFlipEvents,
                        networkCallback);
            }

            // The string list goes into a Bundle under "pillremindinfo". The handler wraps that
            // Bundle as an extra with the same key.
            Message msg = mainHandler.obtainMessage(msg_ACTION_CLING_AURA_PILLREMIND_CONFIRMED);
            Bundle bundle = new Bundle();
            for (String str : arraylist) {
                Log2.info(logTag,
                                     "before sendmessage pillremindinfo string is "
                                     + str.toString());
            }
            bundle.putStringArrayList("pillremindinfo", arraylist);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * The rejection itself runs on the main thread through mainHandler.
     */
    public void jresReceivedRejectCallMsg() {
        Log2.info(logTag, "jresReceivedRejectCallMsg entered");
        sendUiMessage(msg_CLING_REJECT_CALL_MESSAGE_RECEIVED);
    }

    public void jresReceivedSosMsg() {
        Log2.info(logTag, "got sos msg");
        sendUiMessage(msg_CLING_SOS_MESSAGE_RECEIVED);
    }

    /**
     * Stores the binding data first, because sendBindingInfo reads it from the field.
     */
    public void jresSendBindingInfo(PERIPHERAL_ACCOUNT_BINDING_DATA reg_data) {
        Log2.info(logTag, "jresSendBindingInfo() entered, info: "
                + reg_data.toString());
        registrationBindingData = reg_data;
        sendBindingInfo();
    }

    public void jresSendPacket(byte[] buf, int len) {
        sendPackets(buf, len);
    }

    /**
     * Saves a workout from the GPS accumulators together with the body answer and question. Sport
     * type 0 saves nothing, 2 saves code 4001 and any other type saves 4000. Duration is
     * gogpsEndTime minus gogpsStartTime.
     */
    public void jresSetBodyAnswerAndSportType(int bodyQuestion,
                                              int bodyAnswer, int sportType) {
        Log2.info(logTag,
                "partner ClingCommunicatorService jresSetBodyAnswerAndSportType BreathState is %d",
                bodyQuestion);
        Log2.info(logTag,
                "partner ClingCommunicatorService jresSetBodyAnswerAndSportType BodyState is %d",
                bodyAnswer);
        Log2.info(logTag,
                "partner ClingCommunicatorService jresSetBodyAnswerAndSportType is SportType %d",
                sportType);
        WorkoutStore ws = WorkoutStore.getInstance();
        if (ws == null) {
            Log2.info(logTag,
                    "partner ClingCommunicatorService cdggpsudu==null");
        }
        int type;
        switch (sportType) {
            case 0:
                return;
            case 2:
                type = 4001;
                break;
            default:
                type = 4000;
                break;
        }
        ws.saveWorkout(type, gogpsStartTime, gogpsEndTime, gogpsEndTime - gogpsStartTime, gogpsRunDistance, gogpsCalories, bodyAnswer, bodyQuestion);
    }

    /**
     * Percent is current * 100 / total in integer arithmetic, for example 37 of 120 gives 30. A
     * total of 0 or less gives -1. Progress time is recorded and broadcast.
     */
    public void jresStreamingProgressUpdated(int currentEntry, int totalEntries) {
        Log2.info(logTag,
                "jresStreamingProgressUpdated() entered, current=" + currentEntry
                        + ", overall=" + totalEntries);

        AppContext context = AppContext.getInstance();

        // Update percentage
        if (totalEntries <= 0) {
            context.streamingPercent = -1;
        } else {
            context.streamingPercent = currentEntry * 100 / totalEntries;
        }

        // record the progress time
        long currentTime = TimeUtils.currentTime();
        PreferenceStore.getInstance().setProgressTime(currentTime);

        sendUiMessage(msg_CLING_STREAMING_PROGRESS);

        // A percent of -1 or of 100 and above commits now. Anything in between only marks the
        // commit as pending for later.
        if (!(context.streamingPercent >= 0
                && context.streamingPercent < 100)) {
            commitActivities();
        } else
            pendingCommit = true;

        if (communicatorCallback != null) {
            communicatorCallback.onStreamingProgressUpdate();
        }
    }

    public void jresUpdateDebugMsg(String debugMsg) {

    }

    /**
     * Handles one GPS body. Progress adds bodyCount * 16 / 4096 / blocks to blkIndex / blocks.
     * Example: block 2 of 8 with 64 bodies gives 0.25 + 0.03125 = 0.28125. The workout record is
     * rewritten after each body while no trail exists, and the semaphore is posted last.
     */
    public void jresUpdateGoGPSUpBody(PERIPHERAL_GOGPS_UP_STREAM_BODY_V2 body) {

        Log2.info(logTag, "jresUpdateGoGPSUpBody is " + body.toString());
        updateGoGPSUpBodyEntry(body);

        int blocks = 0;
        float progress = 0f;

        blocks = deviceInfo.gpsBlockCnt;
        if (blocks != 0) {
            progress = ((float) gogpsHeader.blkIndex) / blocks + gogpsBodyCount * 16 * 1.0f / 4096 / blocks;

            Log2.info(logTag, "GPSprocess : " + progress);
            if (gpsProcessListener != null) {
                gpsProcessListener.onGpsProcess(progress);
            }
        }

        if (!gogpsTrailExists) {
            updateGogpsTrailRecord(body.timestamp);
        }

        bleControl.cwsActivityUpdateSemaphorePost();
    }

    /**
     * The batch is processed only when countvalid is positive and the array holds at least that
     * many entries. The trail record is written once per batch. The semaphore is posted in every
     * case.
     */
    public void jresUpdateGoGPSUpBodyList(PERIPHERAL_GOGPS_UP_STREAM_BODY_V2[] list, int countvalid) {

        Log2.info(logTag, "jresUpdateGoGPSUpBodyList size(%d) ", countvalid);
        if (countvalid > 0 && list != null && list.length >= countvalid) {
            for (int i = 0; i < countvalid; i++) {
                updateGoGPSUpBodyEntry(list[i]);
            }

            if (!gogpsTrailExists) {
                updateGogpsTrailRecord(gogpsHeader.timestamp);
            }
        }

        bleControl.cwsActivityUpdateSemaphorePost();
    }

    /**
     * The header is applied before the bodies, so a new trail and position are in place when the
     * deltas are added.
     */
    public void jresUpdateGoGPSUpBodyListWithHeader(
            PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 head,
            PERIPHERAL_GOGPS_UP_STREAM_BODY_V2[] list, int countvalid,boolean updatePosition) {
        Log2.info(logTag, "jresUpdateGoGPSUpBodyListWithHeader size(%d) ",
                countvalid);

        updateGoGpsHeader(head,updatePosition);

        if (Math.abs(gogpsLatitude) < 0.01 && Math.abs(gogpsLongitude) < 0.01) {
            Log2.info(logTag, "jresUpdateGoGPSUpBodyListWithHeader invalid position, exit");
            return;
        }

        if (countvalid > 0 && list != null && list.length >= countvalid) {
            for (int i = 0; i < countvalid; i++) {
                updateGoGPSUpBodyEntry(list[i]);
            }

            if (!gogpsTrailExists) {
                updateGogpsTrailRecord(gogpsHeader.timestamp);
            }
        }

        bleControl.cwsActivityUpdateSemaphorePost();

    }

    /**
     * A session is keyed by timestamp + 1. A different key resets the running distance and start
     * time. Each point is saved with the distance before it, then the distance, end time, run
     * distance and calories take the point's values.
     */
    public void jresUpdateGoGPSUpData(PERIPHERAL_GOGPS_UPSTREAMDATA gogpsUpStreamData) {

        Log2.info(logTag, "ClingCommunicatorService gogpsUpStreamData.timestamp is "
                + gogpsUpStreamData.toString());

        if ((gogpsUpStreamData.timestamp + 1) != gogpsStartTime) {
            gogpsDistance = 0.0f;
            gogpsStartTime = gogpsUpStreamData.timestamp + 1;
        }

        saveGpsUpstreamData(gogpsUpStreamData, gogpsDistance);

        gogpsDistance = gogpsUpStreamData.distance_km;
        gogpsEndTime = gogpsUpStreamData.timestamp + gogpsUpStreamData.secondindex;

        gogpsRunDistance = gogpsUpStreamData.distance_km;
        gogpsCalories = gogpsUpStreamData.kcal;
    }

    /**
     * The header position always replaces the running position here.
     */
    public void jresUpdateGoGPSUpHeader(PERIPHERAL_GOGPS_UP_STREAM_HEADER_V2 head) {

        Log2.info(logTag, "jresUpdateGoGPSUpHeader is " + head.toString());
        updateGoGpsHeader(head,true);

    }

    /**
     * Resets the duplicate detector, saves the track summary, writes a workout from its totals and
     * posts the semaphore so the next record is sent.
     */
    public void jresUpdateGoGPSUpTrackInfo(PERIPHERAL_GOGPS_UP_STREAM_TRACK_INFO_V2 info) {
        Log2.info(logTag, "got gps track info: " + info.toString());

        lastGpsSecIndex = -1;

        GpsTrailStore store = GpsTrailStore.getInstance();
        store.saveTrackInfo(info);

        saveWorkoutRecord(info.timestamp, info.totalTime,
                info.totalDistance, info.totalCal);

        // Continue to process data.
        bleControl.cwsActivityUpdateSemaphorePost();
    }

    /**
     * pendingCommit is set even when the reload is skipped because a pace session is running or
     * the peripheral is busy. The pace check happens under paceLock.
     */
    public void loadDeviceData() {
        pendingCommit = true;

        synchronized (paceLock) {
            if (!paceRunningFlag && !isBusy()) {
                prepareTransfer();

                if (bleControl != null) {
                    Log2.info(logTag, "loading device data now");
                    bleControl.cwsReloadData();
                }
            }
        }
    }

    /**
     * Skipped while busy or while a pace session holds the flag.
     */
    public void loadDeviceInfo() {
        if (bleControl != null) {
            if (!isBusy()) {
                synchronized (paceLock) {

                    if (!paceRunningFlag) {
                        Log2.info(logTag, "loading device info now");
                        bleControl.cwsLoadDeviceInfo();
                    }
                }
            }
        }
    }

    @Override
    void shutdownSdk() {
        stopClingSDK();
    }

    /**
     * Returns the LocalBinder created in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log2.info(logTag, "onBind() entered.");
        return binder;
    }

    /**
     * When initialize() fails it returns before creating bleControl, the handlers or the receiver.
     * Otherwise bleControl and dataStore are set up before the handlers, and the receiver is
     * registered last so no broadcast arrives before everything is ready.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {
        super.onCreate();
        Log2.trace(logTag);

        if (!initialize())
            return;
        bleControl = ClingBleControl.getInstance();
        dataStore = DatabaseHelper.getInstance();
        deregisterHandler = new Handler();
        binder = new LocalBinder();
        // This is the main thread handler
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent;
                Context ctx = ConfigFlags.getAppContext();
                switch (msg.what) {
                    case msg_CLING_DAY_TOTAL_UPDATE:
                        sendBroadcastAction(ACTION_CLING_DAY_TOTAL_UPDATE);
                        break;
                    case msg_CLING_SCAN_DEVICE_FOUND:
                        sendBroadcastAction(ACTION_CLING_SCAN_DEVICE_FOUND);
                        break;
                    case msg_CLING_DEREGISTER:
                        sendBroadcastAction(ACTION_CLING_DEREGISTER);
                        break;
                    case msg_CLING_ACTIVITY_UPDATE_RT:
                        sendBroadcastAction(ACTION_CLING_ACTIVITY_UPDATE_RT);
                        break;
                    case msg_CLING_STREAMING_PROGRESS:
                        sendBroadcastAction(ACTION_CLING_STREAMING_PROGRESS);
                        break;
                    case msg_CLING_DAILY_INFO_AVAILABLE:
                        sendBroadcastAction(ACTION_CLING_DAILY_INFO_AVAILABLE);
                        break;
                    case msg_CLING_DEVICE_UNBIND:
                        sendBroadcastAction("com.tortavia.clingsdk.util.ClingConst.CLING_ACTION_DEVICE_UNBIND");
                        break;
                    case msg_CLING_SERVER_UNBIND_DEVICE_FAILED:
                        // A null application context makes the handler return here, skipping the
                        // server-unbind failure broadcast.
                        if (ctx == null)
                            return;

                        sendBroadcastAction(ACTION_CLING_SERVER_UNBIND_DEVICE_FAILED);
                        break;
                    case msg_CLING_MINUTE_DATA_COMMITED:
                        sendBroadcastAction(ACTION_CLING_MINUTE_DATA_COMMITED);
                        break;
                    case msg_CLING_NETWORK_MINUTE_DATA_UPLOAD:
                        if (networkService != null) {
                            networkService.doMinuteDatasUpload();
                        }
                        break;
                    case msg_CLING_NETWORK_DAY_TOTAL_DATA_UPLOAD:
                        if (networkService != null) {
                            Log2.info(logTag,
                                    "msg_CLING_NETWORK_DAY_TOTAL_DATA_UPLOAD");
                        }
                        break;
                    case msg_CLING_NETWORK_SPORTS_DATA_UPLOAD:
                        if (networkService != null) {
                            Log2.info(logTag,
                                    "msg_CLING_NETWORK_SPORTS_DATA_UPLOAD");
                            networkService.doSportsDatasBubbleUpload();
                        }
                        break;
                    case msg_CLING_SOS_MESSAGE_RECEIVED:
                        Log2.info(logTag, "msg_CLING_SOS_MESSAGE_RECEIVED");
                        sendBroadcastAction(ACTION_CLING_SOS_MESSAGE_RECEIVED);
                        break;
                    // A new Handler on this same looper runs the 60-second scan 500 ms later.
                    case msg_CLING_PERIPHERAL_SCAN:
                        Handler localHandler;
                        localHandler = new Handler();
                        localHandler.postDelayed(scanRunnable, 500);
                        break;
                    case msg_CLING_FIND_PHONE_MESSAGE_RECEIVED:
                        Log2.info(logTag, "msg_CLING_FIND_PHONE_MESSAGE_RECEIVED");
                        // Find-phone starts the ring timer with 0, while the disconnect alarm
                        // below uses 60000 and also broadcasts.
                        ConfigFlags.startRingTimer(0);
                        break;
                    case msg_CLING_DISCONNECT_ALARM_MESSAGE_RECEIVED: {
                        Log2.info(logTag, "msg_CLING_DISCONNECT_ALARM_MESSAGE_RECEIVED");

                        ConfigFlags.startRingTimer(60000);
                        sendBroadcastAction(ACTION_CLING_ALERT_NOTIFICATION_SIGNALED_MESSAGE);
                        break;
                    }
                    case msg_CLING_PACE_RUNNING_MESSAGE_RECEIVED: {
                        Log2.info(logTag, "msg_CLING_PACE_RUNNING_MESSAGE_RECEIVED");
                        Bundle bundle = msg.getData();

                        intent = new Intent(ACTION_CLING_PACE_RUNNING_MESSAGE_RECEIVED);
                        intent.putExtra("paceInfo", bundle);
                        sendBroadcast(intent);
                        break;
                    }
                    case msg_ACTION_CLING_LEAP_ALMANAC_DOWNLOADED:
                        Log2.info(logTag,
                                "msg_ACTION_CLING_LEAP_ALMANAC_DOWNLOADED");
                        sendBroadcastAction(ACTION_CLING_LEAP_ALMANAC_DOWNLOADED);
                        break;
                    case msg_ACTION_CLING_AURA_PILLREMIND_CONFIRMED: {
                        Log2.info(logTag,
                                "msg_ACTION_CLING_AURA_PILLREMIND_CONFIRMED");

                        Bundle bundle = msg.getData();
                        intent = new Intent(ACTION_CLING_AURA_PILLREMIND_CONFIRMED);
                        intent.putExtra("pillremindinfo", bundle);
                        for (String str : bundle.getStringArrayList("pillremindinfo")) {
                            Log2.info(
                                    logTag,
                                    "before sendBroadcast pillremindinfo string is "
                                            + str.toString());
                        }
                        sendBroadcast(intent);
                        break;
                    }
                    case msg_CLING_REJECT_CALL_MESSAGE_RECEIVED:
                        ClingAppHelper.rejectCall(getApplicationContext());
                        break;
                    default:
                        break;
                }

            }
        };

        // Created here so that bind retries run on this thread's looper.
        bindHandler = new Handler();
        bindRetryRunnable = new Runnable() {
            @Override
            public void run() {
                Log2.warn(logTag, "mRunnableDeviceBind run");
                requestDeviceBind();
                bindRetries++;
            }
        };

        commitHandler = new Handler();

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts sent by
        // other apps are not delivered to it. System broadcasts such as the Bluetooth state change
        // still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(systemBroadcastReceiver, buildSystemFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemBroadcastReceiver, buildSystemFilter());
        }

        Log2.info(logTag, "onCreate() exited");

    }

    /**
     * Stops the streaming loop and clears every handler so no delayed work runs after destruction.
     * It stops connecting and scanning, disconnects when the BLE state is 2 (the connected value)
     * or closes otherwise, then unregisters the receiver.
     */
    @Override
    public void onDestroy() {
        Log2.info(logTag, "onDestroy() entered.");
        stopStreamingMode();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (commitHandler != null) {
            commitHandler.removeCallbacksAndMessages(null);
        }
        if (bindHandler != null) {
            bindHandler.removeCallbacksAndMessages(null);
        }
        if (deregisterHandler != null) {
            deregisterHandler.removeCallbacksAndMessages(null);
        }
        this.stopAutoConnecting();
        this.stopDeviceLeScan();
        if (getBleState() == 2) {
            this.disconnectBleDevice();
        } else {
            this.closeBle();
        }
        unregisterReceiver(systemBroadcastReceiver);
    }

    /**
     * When already connected it only marks the service as started. Otherwise it restores the
     * stored id and device key and reconnects, but only when a device is stored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int ret = super.onStartCommand(intent, flags, startId);

        mbClingCommServiceStarted = true;
        if (isBleConnected()) {
            return ret;
        }

        registeredDeviceId = PreferenceStore.getInstance()
                .getStoredDeviceId();

        if (registeredDeviceId != null) {
            Log2.info(logTag, "registeredDeviceID=" + registeredDeviceId);

            // Restore our device key
            AppContext ctx = AppContext.getInstance();
            String prefix = ConfigFlags.getProductPrefix();
            // The key is the product prefix, a space and the id. Example: prefix "P" and id "1234"
            // give "P 1234".
            ctx.deviceKey = String.format("%s %s", prefix, registeredDeviceId);

        }

        if (PreferenceStore.getInstance().hasStoredDevice()) {
            getBluetoothAddress();
            tryToConnectDevice();
        }

        return ret;
    }

    @Override
    protected boolean supportsPaceRunning() {
        // Because && binds tighter than ||, a band qualifies at any firmware version, while a
        // GoGPS device needs version 1.194 or newer, or a version below 1.0. In every case an idle
        // service (not isBusy()), a supported platform and a known firmware version are required first.
        return !isBusy() && SystemInfo.isSupportedPlatform() && deviceInfo != null && (!TextUtils.isEmpty(deviceInfo.softwareVersion)) && (
                ConfigFlags.isGoGps() && (ConfigFlags.compareVersion(deviceInfo.softwareVersion, "1.194") >= 0 || ConfigFlags.compareVersion(deviceInfo.softwareVersion, "1.0") < 0) || ConfigFlags.isBand()
                );
    }

    /**
     * Decides what to do with a connected peripheral from its binding state and bound user id.
     * Nothing happens without bleControl or without a positive member id.
     */
    public void performRegisteration() {
        Log2.info(logTag, "performRegisteration() entered.");
        PERIPHERAL_STREAMING_DATA streaming_data = new PERIPHERAL_STREAMING_DATA();

        if (bleControl == null)
            return;

        applySdkUserId();
        int account_id = AppContext.getInstance().getUserProfile().mMemberId;
        Log2.info(logTag, "account_id : " + account_id);
        if (account_id <= 0) {
            return;
        }

        int binding_state = (int) bleControl.cwsGetBindingState();
        int dev_user_id = (int) bleControl.cwsGetBondAccountUserID();

        Log2.info(
                logTag,
                "performRegistration: 80, peribindingstate=" + binding_state + ", dev_user_id=" + dev_user_id
                        + ", current user id account=" + account_id);

        PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfoCtx = new PERIPHERAL_DEVICE_INFO_CONTEXT();
        bleControl.cwsGetDeviceInfo(deviceInfoCtx);

        // In SDK-user mode, a peripheral's id is adopted as the registered device when none is
        // registered yet.
        if (ConfigFlags.useSdkUserId && TextUtils.isEmpty(registeredDeviceId) && !TextUtils.isEmpty(deviceInfoCtx.clingId)) {
            setRegisteredDeviceID(deviceInfoCtx.clingId);
        }

        // A null id outside binding states 0 and 1 disconnects, but the state handling below still
        // runs.
        if (deviceInfoCtx.clingId == null) {
            if (binding_state != 0
                    && binding_state != 1) {
                Log2.info(logTag, "performRegisteration: GetDeviceInfo clingid is null");
                disconnectBleDevice();
            }
        }

        // State 5: when ConfigFlags asks for it, firmware 1.298 or 1.299 must be upgraded first
        // and the callback is told. Otherwise binding starts.
        if (binding_state == 5) {
            Log2.info(logTag, "performRegistration: 100, PERIPHERAL_BINDING_STATE_NOT_AUTHORIZED");

            if (ConfigFlags.needsForceUpgradeCheck() && (deviceInfoCtx.softwareVersion.compareTo("1.298") == 0 || deviceInfoCtx.softwareVersion.compareTo("1.299") == 0)) { // Firmware 1.298 or 1.299
                if (communicatorCallback != null)
                    communicatorCallback.onForceUpgradeBeforeReg();
            } else {
                bleControl.cwsStartBinding(streaming_data);

                Log2.info(logTag, "performRegistration: 600, exit");
            }

        } else if (binding_state == 4) {
            // State 4 is left to finish on its own.
            Log2.info(logTag, "performRegistration: 200, PERIPHERAL_BINDING_STATE_AUTHORIZING");
            Log2.info(logTag, "performRegistration: 600, exit");
        } else if (binding_state == 3) {
            // State 3 with no registered device on this phone deregisters the peripheral when the
            // account is ready with a positive member. A peripheral bound to the current user ends
            // as authorized. One bound to another user is unbound. A bound user id of -1 or
            // Integer.MAX_VALUE starts binding.
            Log2.info(logTag, "performRegistration: 300, PERIPHERAL_BINDING_STATE_AUTHORIZED");


            if (!hasRegisteredDevice())
            {
                if (AppContext.getInstance().accountReady) {
                    UserProfileModel userProf = AppContext.getInstance().getUserProfile();
                    if (userProf != null && userProf.mMemberId > 0) {
                        Log2.info(logTag,
                                "This device doesn't belong to this account or has been previously deregistered, let's deregister this one more time!");
                        deRegister();
                        Log2.info(logTag, "after deregister, mstrTriedToConnectDeviceName = " + triedDeviceName);

                        if (communicatorCallback != null) {
                            communicatorCallback.onRegistrationDeregFinished();
                        }
                    }
                }

                Log2.info(logTag, "performRegistration: 600, exit");
            } else if (dev_user_id == account_id) {
                if (communicatorCallback != null) {
                    communicatorCallback.onPerformRegistrationEndAuthorized();
                }

                Log2.info(logTag, "performRegistration: 600, exit");
            } else {
                if (dev_user_id != Integer.MAX_VALUE) {
                    Log2.info(logTag, "performRegistration: 400");

                    if (dev_user_id == -1) {
                        Log2.info(logTag, "performRegistration: 430, start binding");

                        bleControl.cwsStartBinding(streaming_data);
                    } else {
                        Log2.info(logTag, "performRegistration: 470, unbind peripheral");

                        bleControl.cwsUnbindPeripheral();
                    }
                    Log2.info(logTag, "performRegistration: 500");
                    Log2.info(logTag, "performRegistration: 550");
                } else {
                    bleControl.cwsStartBinding(streaming_data);
                    Log2.info(logTag, "performRegistration: 600, exit");
                }
            }
        } else {
            Log2.info(logTag, "performRegistration: 600, exit");
        }
    }

    /**
     * The scan result is announced with the SCAN_DEVICE_FOUND broadcast.
     */
    @Override
    protected void onRequestScan() {
        sendUiMessage(msg_CLING_SCAN_DEVICE_FOUND);
    }

    /**
     * Flushes buffered minutes with up to 10 retries before forgetting the device and
     * disconnecting, so data received so far is kept.
     */
    public void resetBle() {
        commitAllMinData(10);

        this.stopAutoConnecting();
        setRegisteredDeviceID(null);
        stopLeScanDevice();
        setmRegDeviceInfo(null);
        disconnectBleDevice();
    }

    /**
     * Marks a commit as pending, clears leftover transfer flags from the previous connection, and
     * notifies both the callback and any file-transfer listener.
     */
    void onBleConnected() {
        pendingCommit = true;
        almanacInProgress = false;
        fileInProgress = false;
        firmwareInProgress = false;

        if (communicatorCallback != null) {
            communicatorCallback.onDeviceConnected();
        }

        if (fileDownloadListener != null) {
            fileDownloadListener.onFileDownloadBleConnected();
        }
    }

    /**
     * GoGPS or band only, and only while connected.
     */
    public void sendBloodPressureCalibrationDirectly() {
        if (bleControl != null && (ConfigFlags.isGoGps() || ConfigFlags.isBand()) && isBleConnected()) {
            bleControl.cwsSendGoGPSBloodPressureCalibration();
        }
    }

    /**
     * Pass-through commands to bleControl. Each is dropped when bleControl is null, but none of
     * them checks the connection.
     */
    public void sendClingCommand(int cmd, boolean responseNeeded) {
        if (bleControl != null) {
            bleControl.cwsSendEmptyCmd(cmd, responseNeeded);
        }
    }

    /**
     * Sends an arbitrary command.
     *
     * @param cmd  command id
     * @param args pointer to the packet
     * @param len  length of the packet
     */
    public void sendCommand(int cmd, byte args[], int len) {
        if (bleControl != null) {
            bleControl.cwsSendCommand(cmd, args, len);
        }
    }

    public void sendFinanceCommand(byte[] cmd, int len) {
        if (bleControl != null) {
            bleControl.cwsSendFinanceCommand(cmd, len);
        }
    }

    @Deprecated
    public void sendGoGPSDownStreamData() {
        if (bleControl != null && ConfigFlags.isGoGps()) {
            if (isBleConnected()) {
                bleControl.cwsSendGoGPSDownStreamData();
            }
        }
    }

    /**
     * Sent only while connected.
     */
    public void sendGpsDataInfo(long timestamp, double dLon, double dLat, double speed) {
        if (isBleConnected()) {
            Log2.warn(logTag, "sendGpsDataInfo() entered, timestamp=%d, dLon=%.6f, dLat=%.6f, speed=%.2f",
                    timestamp, dLon, dLat, speed);

            bleControl.cwsSendGpsDataInfo(timestamp, dLon, dLat, speed);
        }
    }

    public void sendPillReminderInfo() {

        if (isBleConnected()) {

            bleControl.cwsSendPillReminder();
        }
    }

    public void sendSimulation(int cmd) {
        if (bleControl != null) {
            bleControl.cwsSendSimulation(cmd);
        }
    }

    /*
    Send user reminders to cling device.
    */

    public void sendUserReminder() {

        // The reminder protocol follows supportsNewReminder, as it does in
        // setPeripheralUserReminderInfo.
        if (isBleConnected()) {
            if (!ConfigFlags.supportsNewReminder())
                bleControl.cwsSendUserReminder();
            else
                bleControl.cwsSendNewUserReminder();
            Log2.info(logTag, "REMINDER: update reminder now...");
        }
    }

    /*
    Request to send daily weather forecast to cling device immediately.
    */

    public void sendWeatherDirectly() {
        if (bleControl != null) {
            bleControl.cwsSendWeather();
        }
    }

    public void sendWorkoutGpsStatus(int gpsStatus) {
        if (isBleConnected()) {
            Log2.warn(logTag, "sendWorkoutGpsStatus() entered, status=%d", gpsStatus);
            bleControl.cwsSendWorkoutGpsStatus(gpsStatus);
        }
    }

    public void sendWorkoutMsg(int distance, int speed) {
        if (isBleConnected()) {
            Log2.warn(logTag, "sendWorkoutMsg() entered, distance=%d, speed=%d", distance, speed);
            bleControl.cwsSendWorkoutMsg(distance, speed);
        }
    }

    public void setCommLocListener(LocationAddressResolver listener) {
        locationResolver = listener;
    }

    /**
     * Converts app configuration into the peripheral's config context and sends it. Nothing is
     * sent for a null configuration or without bleControl.
     */
    public void setDeviceCfgCtx(DeviceConfiguration cfg) {
        if (cfg != null && bleControl != null) {
            PERIPHERAL_DEVICE_CONFIG_CONTEXT deviceCfg = new PERIPHERAL_DEVICE_CONFIG_CONTEXT();

            // Intervals are configured in minutes and sent in milliseconds. Example: 10 minutes
            // gives 600000.
            deviceCfg.PPGDayIntervalMilliSec = cfg.hrDayInterval * 60 * 1000;
            deviceCfg.PPGNightIntervalMilliSec = cfg.hrNightInterval * 60 * 1000;
            deviceCfg.SkinTempDayIntervalMilliSec = cfg.tempDayInterval * 60 * 1000;
            deviceCfg.SkinTempNightIntervalMilliSec = cfg.tempNightInterval * 60 * 1000;

            deviceCfg.bUIScreenActivateWristFlip = cfg.bActFlipWristEn != 0 ? true : false;
            // Press-and-hold activation maps to the 1-second or the 3-second flag by
            // nActHoldInterval. Any other interval leaves both false even when hold is enabled.
            deviceCfg.bUIScreenActivatePressHold1s = cfg.bActHoldEn != 0 && cfg.nActHoldInterval == 1 ? true : false;
            deviceCfg.bUIScreenActivatePressHold3s = cfg.bActHoldEn != 0 && cfg.nActHoldInterval == 3 ? true : false;
            deviceCfg.bUIScreenTapping = cfg.bActTapEn != 0 ? true : false;

            deviceCfg.bUINavigationTapping = cfg.bNavTapEn != 0 ? true : false;
            deviceCfg.bUINavigationWristShaking = cfg.bNavShakeWrist != 0 ? true : false;

            // With the idle alert disabled, the interval and the start and end hours are all sent
            // as 0.
            if (cfg.bIdleAlertEn != 0) {
                deviceCfg.idleAlertTimeInMinutes = cfg.idleAlertInterval;
                deviceCfg.idleAlertTimeStart = cfg.idleAlertHourStart;
                deviceCfg.idleAlertTimeEnd = cfg.idleAlertHourEnd;
            } else {
                deviceCfg.idleAlertTimeInMinutes = 0;
                deviceCfg.idleAlertTimeStart = 0;
                deviceCfg.idleAlertTimeEnd = 0;
            }

            deviceCfg.screenOnTimeGeneral = cfg.nScreenOffNormal;
            deviceCfg.screenOnTimeHeartRate = cfg.nScreenOffHR;

            deviceCfg.sleepSensitivity = cfg.nSleepSensitivity;
            deviceCfg.stepSensitivity = cfg.nStepSensitivity;
            deviceCfg.bReminderOffWeekends = cfg.bWeekendAlarmDisabled != 0 ? true : false;

            deviceCfg.vocSampleRate = cfg.nVocSampleRate;
            deviceCfg.alcoholSensitivity = cfg.nAlcoholSensitivity;
            // The city name length is its byte count in the platform default charset, so names
            // with multi-byte characters count more bytes than characters.
            String city = PreferenceStore.getInstance().getCityName();
            deviceCfg.cityname = city;
            if (city != null) {
                deviceCfg.cityname_len = city.getBytes().length;
            } else {
                deviceCfg.cityname_len = 0;
            }
            deviceCfg.hrbroadcast = cfg.nHrBroadcast;

            Log2.info(
                    logTag,
                    String.format(
                            "set device config: PPGDay:%d, ppgnight:%d, skinday:%d, skinnight:%d, actflipen:%b, actHold1s:%b, acthold3s:%b, acttap:%b, navtap:%b, navshake:%b, idleAlert:%d, idleAlertStart: %d, idleAlertEnd: %d, screenOnGeneral: %d, screenOnHeartRate: %d, sleepSensitivity: %d, stepSensitivity: %d, reminderOffWeekends: %b" + ",vocSampleRate: %d, alcoholSensitivity: %d, cityname_len: %d, cityname: %s, hrbroadcast: %d",
                            deviceCfg.PPGDayIntervalMilliSec,
                            deviceCfg.PPGNightIntervalMilliSec,
                            deviceCfg.SkinTempDayIntervalMilliSec,
                            deviceCfg.SkinTempNightIntervalMilliSec,
                            deviceCfg.bUIScreenActivateWristFlip,
                            deviceCfg.bUIScreenActivatePressHold1s,
                            deviceCfg.bUIScreenActivatePressHold3s,
                            deviceCfg.bUIScreenTapping,
                            deviceCfg.bUINavigationTapping,
                            deviceCfg.bUINavigationWristShaking,
                            deviceCfg.idleAlertTimeInMinutes,
                            deviceCfg.idleAlertTimeStart,
                            deviceCfg.idleAlertTimeEnd,
                            deviceCfg.screenOnTimeGeneral,
                            deviceCfg.screenOnTimeHeartRate,
                            deviceCfg.sleepSensitivity,
                            deviceCfg.stepSensitivity,
                            deviceCfg.bReminderOffWeekends,
                            deviceCfg.vocSampleRate, deviceCfg.alcoholSensitivity,
                            deviceCfg.cityname_len, deviceCfg.cityname, deviceCfg.hrbroadcast));

            Log2.info(logTag, "setDeviceCfgCtx is: " + deviceCfg.toString());
            bleControl.cwsConfigureDevice(deviceCfg);
        }
    }

    /**
     * Chooses the prewrite profile or the real profile as the source of the device configuration.
     */
    public void setDeviceCfgCtx(boolean usePrewrite) {
        UserProfileModel profile = null;
        if (usePrewrite) {
            Log2.info(logTag, "Using prewrite profile");
            profile = AppContext.getInstance().getPrewriteProfile();
        } else {
            Log2.info(logTag, "Using real profile");
            profile = AppContext.getInstance().getUserProfile();
        }
        setDeviceCfgCtx(profile.mTagDeviceCFG);
    }

    /**
     * Stores the override and immediately sends the updated capability mask.
     */
    public void setDeviceNotification(DeviceNotification notification) {
        deviceNotification = notification;

        setSmartNotificationCapability();
    }

    /**
     * Returns 0 on success. Without bleControl it returns 1 and reports failure 1, as for any
     * nonzero status. On success with low latency needed, prepareTransfer runs twice, 2000 ms
     * apart, followed by a further 100 ms delay.
     */
    public int setFirmwareParams(final byte[] arrbytParams, int buf_len) {
        Log2.info(logTag, "setFirmwareParams entered. length=%d", buf_len);

        int status = 1;
        if (bleControl != null) {
            Log2.info(logTag, "call cwsSetFirmwareParams");

            firmwareInProgress = true;
            transferCounter = 0;
            status = bleControl
                    .cwsSetFirmwareParams(arrbytParams, buf_len);
        }

        if (status != 0) {
            Log2.info(logTag, "setFirmwareParams error: %d", status);

            if (communicatorCallback != null) {
                communicatorCallback
                        .onFirmwareUpgradeFailed(1);
            }
        } else {
            if (ConfigFlags.needsLowLatency()) {
                prepareTransfer();

                delay(2000);
                prepareTransfer();
                // Force the queue to wait for a bit
                delay(100);
            }
        }

        return status;
    }

    /**
     * Resets the transfer counter before each state change.
     */
    public void setFirmwareUpgradeState(int fw_upgrade_mode) {
        Log2.info(logTag,
                "setFirmwareUpgradeState: new state = %d",
                fw_upgrade_mode);
        if (bleControl != null) {
            transferCounter = 0;
            bleControl.cwsSetFirmwareUpgradeState(fw_upgrade_mode);
        }
    }

    /**
     * Each value must be 1 to 255. Example: 120/80 is sent, while 0 or 300 returns silently. It
     * applies only to GoGPS or band devices while connected.
     */
    public void setGoGPSBloodPressureCalibrationData(int sys, int dia) {
        if (bleControl != null
                && (ConfigFlags.isGoGps() || ConfigFlags.isBand())) {
            if (sys <= 0 || sys > 0xff || dia <= 0 || dia > 0xff)
                return;

            if (isBleConnected()) {
                bleControl.cwsSetGoGPSBloodPressureCalibration(sys, dia);
            }
        }
    }

    /**
     * Rejected when checksumsize exceeds 64.
     */
    @Deprecated
    public void setGoGPSDownStreamData(Context ctx,
                                       PERIPHERAL_GOGPS_DOWNSTREAMDATA gogpsDownStreamData) {
        if (bleControl != null) {
            if (ConfigFlags.isGoGps()) {
                if (gogpsDownStreamData.checksumsize > 64)
                    return;

                if (isBleConnected()) {
                    bleControl.cwsSetGoGPSDownStreamData(gogpsDownStreamData);
                }
            }
        }
    }

    public void setLanguageTypeDirectly() {
        if (ConfigFlags.supportsNotificationContent()) {
            if (bleControl != null) {
                bleControl.cwsSetLanguageTypeDirectly();
            }
        }
    }

    /**
     * A null service is ignored and the previous one kept. If Init() fails, networkService stays
     * set but networkRequests is not created. When the account is ready, the one-shot network
     * state setup runs.
     */
    public void setNetworkService(ClingNetWorkService ns) {
        if (ns == null) {
            Log2.info(logTag, "ClingNetWorkService is null");
            return;
        } else
            networkService = ns;

        if (!networkService.Init()) {
            Log2.error(logTag,
                                       "Unable to initialize mClingNetWorkService");
            return;
        }

        networkRequests = new NetworkRequests(ns);

        if (AppContext.getInstance().accountReady) {
            initNetworkState();
        }

    }

    public void setOclockAlarm() {
    }

    public void setOnGetGPSProcessListener(OnGetGPSProcessListener listener) {

        gpsProcessListener = listener;

    }

    /**
     * Sends stored reminders into consecutive slots starting at 0. Null entries are skipped
     * without using a slot. An empty list clears all reminders with the protocol that matches the
     * device.
     */
    public void setPeripheralUserReminderInfo() {
        if (bleControl == null || !isBleConnected())
            return;

        ArrayList<PERIPHERAL_USER_REMINDER_CONTEXT> listReminders = DatabaseHelper
                .getInstance().getUserReminders(true);
        if (listReminders != null && listReminders.size() > 0) {
            int rmd_id = 0;
            for (PERIPHERAL_USER_REMINDER_CONTEXT rmd : listReminders) {
                if (rmd != null) {
                    if (!ConfigFlags.supportsNewReminder()) {
                        Log2.info(logTag, "set old reminder protocol");
                        bleControl.cwsSetUserReminder(rmd, rmd_id,
                                true);
                    } else {
                        Log2.info(logTag, "set new reminder protocol");
                        bleControl.cwsSetNewUserReminder(rmd, rmd_id,
                                true);
                    }

                    rmd_id++;
                    Log2.info(logTag,
                            "REMINDER: set reminder: (%d:%02d, 0x%x, %b, %b)",
                            rmd.hour, rmd.minute, rmd.weekday,
                            rmd.isOclockAlarm, rmd.isEnable);
                }
            }
        } else {
            Log2.info(logTag, "REMINDER: clear all reminders");
            if (!ConfigFlags.supportsNewReminder()) {
                Log2.info(logTag, "clear old reminder protocol");

                bleControl.cwsClearUserReminders();
            } else {
                Log2.info(logTag, "clear new reminder protocol");
                bleControl.cwsClearNewUserReminders();
            }
        }
    }

    /**
     * The list is also stored in AppContext so that sendPhoneSettings can resend it. Each forecast
     * goes to the slot given by its list position. A null or empty list sends nothing.
     */
    public void setPeripheralWeatherInfo(ArrayList<PERIPHERAL_WEATHER_DATA> weatherList) {
        Log2.info(logTag, "setPeripheralWeatherInfo entered.");

        if (bleControl != null && weatherList != null && weatherList.size() > 0) {
            Log2.info(logTag,
                    "setPeripheralWeatherInfo: weather info ready.");

            AppContext.getInstance().weatherList = weatherList;

            for (int i = 0; i < weatherList.size(); i++) {
                PERIPHERAL_WEATHER_DATA weather = weatherList.get(i);

                bleControl.cwsUpdateWeatherForecast(weather, i);
            }
        } else
            Log2.info(logTag,
                    "setPeripheralWeatherInfo: weather info NULL.");
    }


    /**
     * Pill reminders go into slots by list position, using the local id. An empty store clears the
     * peripheral's reminders, but only while connected.
     */
    public void setPillReminderInfo() {
        ArrayList<PillReminderInforModel> listPills = PillReminderStore
                .getInstance().getAllReminders();
        if (listPills != null && listPills.size() > 0) {
            for (int i = 0; i < listPills.size(); i++) {
                PillReminderInforModel pr = listPills.get(i);
                PERIPHERAL_PILL_REMINDER_CONTEXT rmd = new PERIPHERAL_PILL_REMINDER_CONTEXT();
                rmd.hour = pr.getHour();
                rmd.minute = pr.getMinute();
                rmd.weekday = pr.getWeekday();
                rmd.reminderId = pr.getLocalID();
                bleControl.cwsSetPillReminder(rmd, i, true);
            }
        } else {
            clearPillReminder();
        }
    }

    /**
     * A null id is persisted as the string "null". The tried device name is rebuilt afterwards, so
     * it reflects the new id.
     */
    public void setRegisteredDeviceID(String deviceID) {
        registeredDeviceId = deviceID;

        PreferenceStore prefStore = PreferenceStore.getInstance();
        if (deviceID != null)
            prefStore.setRegisteredDeviceId(deviceID);
        else
            prefStore.setRegisteredDeviceId("null");

        AppContext.getInstance().clingId = deviceID;

        triedDeviceName = buildDeviceName();
    }

    public void setSdkUserId(int user_id) {
        sdkUserId = user_id;
    }

    /**
     * Packs the three switches into one mask. With all three set to 1: incoming 2, missed (1+2)*4
     * = 12, mask (1+12)*128 = 1664, which is bits 7, 9 and 10 for social, missed and incoming. The
     * short casts keep 16 bits.
     */
    public void setSmartNotificationCapability() {
        DeviceNotification devnot = deviceNotification != null ? deviceNotification
                : AppContext.getInstance().getUserProfile().mTagDevicePush;

        Log2.info(
                logTag,
                "devnot.incomingcall %d, devnot.missedcall %d, devnot.social %d",
                devnot.incomingcall, devnot.missedcall, devnot.social);

        short incomingMask = (short) (devnot.incomingcall * 2);
        short missedMask = (short) ((devnot.missedcall + incomingMask) * 2 * 2);
        short nmask = (short) ((devnot.social + missedMask) * 2 * 2 * 2 * 2 * 2 * 2 * 2);

        if (bleControl != null) {
            Log2.info(logTag, "mBleCtrl != null is in");
            bleControl.cwsSetANCSCapability(true,
                    nmask);

        }
    }

    public void setSmartNotificationDirectly() {
        if (bleControl != null) {
            bleControl.cwsSetSmartNotificationMode(true);
        }
    }

    /**
     * Applies only when the platform supports user profiles.
     */
    public void setUserProfileDirectly() {
        if (ConfigFlags.supportsUserProfile()) {
            if (bleControl != null) {
                bleControl.cwsSetUserProfileDirectly();
            }
        }
    }

    public void setmRegDeviceInfo(
            PERIPHERAL_DEVICE_INFO_CONTEXT regDeviceInfo) {
        deviceInfo = regDeviceInfo;
    }

    public void setupDeviceDirectly() {
        if (isBleConnected()) {
            bleControl.cwsSetupDevice();
        }
    }

    /**
     * Logging is configured and the SDK initialized before the timezone offsets are sent.
     */
    public void startClingSDK() {
        bleControl.cwsEnableLog(0);
        bleControl.cwsInit();
        syncTimezoneOffsets();
    }

    /**
     * Starts at most one streaming thread, and only while stopped.
     */
    public void startStreamingMode() {
        if (streamingStopped) {
            streamingStopped = false;
            streamingThread = new Thread(streamingRunnable);
            streamingThread.start();
        }
    }

    public void stopClingSDK() {
        bleControl.cwsDeinit();
        Log2.info(logTag, "JNI thread exits.");
    }

    public void stopStreamingMode() {
        streamingStopped = true;
    }

    /**
     * Base handling runs first. Pace, transfer and binding flags are cleared, device info and
     * progress reset, and buffered minutes flushed with up to 10 retries before the SDK is shut
     * down. Callbacks come last.
     */
    @Override
    void onBleDisconnected() {
        Log2.info(logTag, "onBleDisconnected: entered");

        super.onBleDisconnected();

        paceRunningFlag = false;
        almanacInProgress = false;
        fileInProgress = false;
        firmwareInProgress = false;
        bindingCompleted = false;

        setmRegDeviceInfo(null);

        AppContext.getInstance().streamingPercent = 0;

        deviceInfoCheckTime = 0;
        commitAllMinData(10);

        Log2.info(logTag, "onBleDisconnected: stop jni.");

        stopClingSDK();

        clearBleState();

        if (communicatorCallback != null) {
            Log2.info(logTag, "onBleDisconnected: callback SDK onDeviceDisconnected enter.");
            communicatorCallback.onDeviceDisconnected();
            Log2.info(logTag, "onBleDisconnected: callback SDK onDeviceDisconnected exit.");
        }

        if (fileDownloadListener != null) {
            fileDownloadListener.onFileDownloadBleDisconnected();
        }

        Log2.info(logTag, "onBleDisconnected: exit");
    }

    /**
     * With no MAC yet, it is resolved from the key made of the product prefix and the registered
     * id. A result longer than 12 characters, such as "AA:BB:CC:DD:EE:FF", is saved. If still
     * unresolved, a scan is requested and this returns without connecting.
     */
    public void tryToConnectDevice() {
        if (deviceMacAddress == null) {
            if (registeredDeviceId != null) {
                String Key = ConfigFlags.getProductPrefix() + " "
                        + registeredDeviceId;

                deviceMacAddress = resolveDeviceAddress(Key);
                if (deviceMacAddress != null && deviceMacAddress.length() > 12)
                    PreferenceStore.getInstance().saveDeviceMac(Key, deviceMacAddress);

                Log2.info(logTag, "regdevid: " + Key);
            }

            if (deviceMacAddress == null) {
                synchronized (scanPending) {
                    scanPending = true;
                }

                mainHandler.sendMessage(mainHandler.obtainMessage(msg_CLING_PERIPHERAL_SCAN));
                return;
            } else {
                Log2.info(logTag, "connect device from found list: " + registeredDeviceId);
            }
        } else {
            Log2.info(logTag, "Connect device directly: " + deviceMacAddress);
        }

        connectDevice();
    }

    /**
     * The SDK must start before connecting, because connectToPeripheral sends through bleControl
     * at once.
     */
    void onStartSdk() {
        Log2.info(logTag, "start cling sdk now.");
        this.startClingSDK();
        this.connectToPeripheral();
    }


    /**
     * The server unbind runs first unless skipServerBinding is set. In that case the local unbind
     * finishes immediately.
     */
    public void unbindDevice() {
        if (!ConfigFlags.skipServerBinding) {
            unbindDeviceFromServer();
        } else {
            finishUnbind();
        }
    }

    /**
     * Both transfers go through downloadFile with fixed file names. The almanac passes 0 as user
     * data, the clock face passes its slot index.
     */
    public boolean updateAlmanac(byte[] arrbytImgBytes, int buf_len, OnBleListener.OnBleFildDownloadListener listener) {
        return downloadFile("ephemeris.bin", "ephemeris_fail.txt", arrbytImgBytes, buf_len, 0, listener);
    }

    public boolean updateClockFace(byte[] arrbytImgBytes, int buf_len, int clock_index, OnBleListener.OnBleFildDownloadListener listener) {
        return downloadFile("clockface.bin", "clockface_ok.txt", arrbytImgBytes, buf_len, clock_index, listener);
    }

    /**
     * Adds up to two points from one body to the trail. A new trail first resets the accumulators.
     * A body whose first secIndex equals the previous body's is a duplicate and is skipped.
     * Entries whose secIndex is 0xffff are skipped and do not move the position.
     */
    public void updateGoGPSUpBodyEntry(PERIPHERAL_GOGPS_UP_STREAM_BODY_V2 body) {
        body.check();

        if (gogpsNewTrail) {
            gogpsNewTrail = false;
            gogpsDistance = 0.0f;
            gogpsStartTime = body.timestamp;
            gogpsEndTime = 0;
            lastSecIndex = 0;
        }

        gogpsBodyCount++;

        if (body.gpsdata[0].secIndex == lastGpsSecIndex) {
            // Duplicate detected, skip
            Log2.info(logTag, "updateGoGPSUpBodyEntry duplicated entry: " + body.toString());
        } else {
            Log2.info(logTag, "updateGoGPSUpBodyEntry update: " + body.toString());
            lastGpsSecIndex = body.gpsdata[0].secIndex;

            for (int i = 0; i < 2; i++) {
                if (body.gpsdata[i].secIndex == 0xffff)
                    continue;

                // Deltas are added to the scaled running position, and distance is computed on the
                // unscaled coordinates.
                double newLat = gogpsLatitude + body.gpsdata[i].latDelta;
                double newLng = gogpsLongitude + body.gpsdata[i].lonDelta;

                float dis = ConfigFlags.calcDistance(
                        gogpsLatitude / 1000000,
                        gogpsLongitude / 1000000,
                        newLat / 1000000,
                        newLng / 1000000);

                Log2.info(logTag, "updateGoGPSUpBodyEntry: dis=" + dis);
                // Speed is distance over the seconds since the previous point. It is 0 when the
                // gap is not positive. Example: distance 12 over indexes 26 to 30 gives 3.
                int delta_time = body.gpsdata[i].secIndex - lastSecIndex;
                float speed = 0f;
                if (delta_time > 0)
                    speed = dis / delta_time;

                lastSecIndex = body.gpsdata[i].secIndex;

                gogpsLatitude = newLat;
                gogpsLongitude = newLng;

                PERIPHERAL_GOGPS_UPSTREAMDATA pgu = new PERIPHERAL_GOGPS_UPSTREAMDATA();
                float newDistance = gogpsDistance + dis;

                pgu.timestamp = body.timestamp;
                pgu.secondindex = body.gpsdata[i].secIndex;
                pgu.heartrate = (short) body.gpsdata[i].heartrate;
                pgu.latitude = gogpsLatitude / 1000000;
                pgu.longitude = gogpsLongitude / 1000000;
                // distance_km is the truncated running total, while the float total is kept for
                // the next point. The point is saved with the total before it.
                pgu.distance_km = (int) newDistance;
                pgu.deltadis = dis;
                pgu.speed = speed;
                Log2.info(logTag, "updateGoGPSUpBodyEntry: pgu.distance_km="
                        + newDistance + ", pre: " + gogpsDistance);

                saveGpsUpstreamData(pgu, gogpsDistance);

                gogpsDistance = newDistance;

                gogpsRunDistance = newDistance;

                // The end time only moves forward, to the latest timestamp plus second index seen.
                if (gogpsEndTime < (pgu.timestamp + pgu.secondindex)) {
                    gogpsEndTime = pgu.timestamp + pgu.secondindex;
                }
            }

        }

    }

    /**
     * Rewrites the workout for a trail from its stored upstream data. The end time is the stored
     * timestamp divided by 1000. Workout type 1 takes its distance from the track table, other
     * types from the trail table. Nothing is written when no upstream data is found.
     */
    public void updateGogpsTrailRecord(long min_timestamp) {
        Log2.info(logTag,
                "mlGOGPSTrailStartTime: %d, mlGOGPSTrailEndTime: %d, mfGOGPSTrailRunDis: %.1f,mfGOGPSTrailCal: %.1f",
                gogpsStartTime, gogpsEndTime, gogpsRunDistance,
                gogpsCalories);

        WorkoutStore store = WorkoutStore.getInstance();
        DatabaseHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase databa = helper.getReadableDatabase();

        PERIPHERAL_GOGPS_UPSTREAMDATA upstream = store.getUpstreamData(databa,
                min_timestamp);

        if (upstream != null) {
            float total_distance = 0.0f;

            if (gogpsHeader.workoutType == 1)
            {
                total_distance = DatabaseHelper.getInstance().getTrackDistance(min_timestamp, upstream.timestamp / 1000);
            }
            else
                total_distance = store.getTrailDistance(databa, min_timestamp);

            saveWorkoutRecord(min_timestamp,
                    (upstream.timestamp / 1000 - min_timestamp),
                    total_distance,
                    gogpsCalories);
        }

    }

    /**
     * Only with notification content support and bleControl. After sending, the real profile's
     * language is updated so later pushes from sendPhoneSettings send the same value.
     */
    public void updateLanguageType(int language) {
        if (ConfigFlags.supportsNotificationContent()) {
            if (bleControl != null) {
                Log2.info(logTag, "updateLanguageType: %s", language == 0 ? "en" : language == 1 ? "zh_cn" : "zh_tw");
                bleControl.cwsSetLanguageType(language);
                //update real profile
                AppContext.getInstance().getUserProfile().mTagDeviceCFG.language = language;
            }
        }
    }

    /**
     * Returns 1 without trying when not connected.
     */
    public int updatePeripheralFirmware(final byte[] arrbytImgBytes, final int buf_len) {
        int retval = 1;
        if (bleControl != null && isBleConnected()) {
            retval = updatePeripheralFirmwareNow(arrbytImgBytes, buf_len);
        }
        return retval;
    }

    /**
     * Starts an upgrade and returns the peripheral's code. A nonzero code restarts the 30000 ms
     * timeout, and 3 is reported as memory full while any other code is reported as failure 1. The
     * sync timestamp is cleared whatever the result.
     */
    public int updatePeripheralFirmwareNow(final byte[] arrbytImgBytes, final int buf_len) {
        int retval = 1;

        if (bleControl != null && isBleConnected()) {
            Log2.info(logTag, "start firmware upgrade");

            if (ConfigFlags.needsLowLatency()) {
                prepareTransfer();
            }
            transferCounter = 0;
            firmwareInProgress = true;
            firmwareRetries = 0;

            retval = bleControl.cwsUpdatePeripheralFirmware(arrbytImgBytes, buf_len);
            saveSyncTimestamp(0);
            Log2.info(logTag, "updatePeripheralFirmware result is: " + retval);
            if (retval != 0) {
                startTimeout(30000L);

                if (3 == retval) {
                    if (communicatorCallback != null)
                        communicatorCallback.onFirmwareUpgradeMemoryFull();
                } else if (communicatorCallback != null)
                    communicatorCallback.onFirmwareUpgradeFailed(1);
            }
        }

        return retval;
    }

    public void updatePhoneCallerInfo(String strPhone, String strName) {
        if (ConfigFlags.supportsCallerInfo() && bleControl != null) {
            bleControl.cwsUpdatePhoneCallerInfo(strPhone, strName);
        }
    }

    public void updateSmsInfo(String strPhone, String strName) {
        if (ConfigFlags.supportsCallerInfo() && bleControl != null) {
            bleControl.cwsUpdateSmsInfo(strPhone, strName);
        }
    }

    /**
     * Builds the peripheral profile from the current user profile and sends it through the
     * overload below.
     */
    public void updateUserProfile() {
        if (ConfigFlags.supportsUserProfile() && bleControl != null) {

            UserProfileModel userProf = AppContext.getInstance().getUserProfile();
            PERIPHERAL_USER_PROFILE up = new PERIPHERAL_USER_PROFILE(userProf);
            Log2.info(logTag, "updateUserProfile(): " + up.toString());
            updateUserProfile(up);
        }
    }


    /**
     * Sends height, weight and stride as separate values when profiles are supported.
     */
    public void updateUserProfile(int height, int weight, int stridelen) {
        if (ConfigFlags.supportsUserProfile()) {
            Log2.info(logTag,
                                 "updateUserProfile(old): height=%d, weight=%d, stride=%d",
                    height, weight, stridelen);

            if (bleControl != null) {
                bleControl.cwsUpdateUserProfile(height, weight,
                        stridelen);
            }
        }
    }

    public void updateUserProfile(PERIPHERAL_USER_PROFILE up) {
        if (ConfigFlags.supportsUserProfile()) {
            Log2.info(logTag, "updateUserProfile(pep): " + up.toString());

            if (bleControl != null) {
                bleControl.cwsUpdateUserProfileCfg(up);
            }
        }
    }

    /**
     * Implemented by the app and set with setCommLocListener. resolveLocationAddress delegates to
     * it.
     */
    public interface LocationAddressResolver {
        public String resolveLocationAddress(double latitude, double longitude);
    }

    /**
     * Set after the sleep algorithm processes its window. buildMinuteData and a failed run clear
     * it.
     */
    private boolean sleepAlgDone = false;
    private final long unsetTimestamp = -1;
    private final long zeroTimestamp = 0;


    private long lastSleepAlgTime = 0;
    private LocationAddressResolver locationResolver = null;
    private long lastLostCheckTime = 0;
    private long lastScanTime = 0;
    /**
     * Intervals used by periodicCheck: 180 seconds between lost-device checks and 240 seconds
     * between scans.
     */
    final long resumeIntervalSec = 3 * 60; // seconds
    final long scanIntervalSec = 4 * 60; //seconds
    /**
     * Hands every matching broadcast to the synchronized handleSystemBroadcast.
     */
    protected final BroadcastReceiver systemBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            handleSystemBroadcast(context, intent);
        }
    };

    /**
     * Every action handleSystemBroadcast acts on must be listed here, or its broadcast never
     * reaches the receiver. A new filter is built on each call.
     */
    protected static IntentFilter buildSystemFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_VOICE_MAIL);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_CALENDAR);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_EMAIL);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_NEWS);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_FITNESS_HEALTH);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_BUSSNESS_FINANCE);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_LOCATION);
        intentFilter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_ENTERTAINMENT);
        intentFilter.addAction(ClingCommunicatorService.ACTION_CLING_APP_IS_BACK_FROM_BACKGOUND);
        intentFilter.addAction("com.tortavia.cling.clingsdk.util.ClingConst.ACTION_NOTIFICATION_RING_TONE_END");

        return intentFilter;
    }
}
