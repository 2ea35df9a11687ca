/*
 * Stand-in for the band and its BLE protocol layer (ClingBleControl and the native code below it).
 * It answers the SDK's cws* commands from the simulated band (SimulatedBand) and calls the
 * service's jres* callbacks back on the main thread, one posted step at a time, as the band's
 * replies would arrive (connecting, the user's confirming a binding on the band and writing
 * firmware take their time). The link calls at the end (scan, connect, disconnect, packet writes) stand
 * in for the radio link between BleServiceBase and the band.
 */
package com.tortavia.clingsdk.bleservice;

import android.os.Handler;
import android.os.Looper;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_ACCOUNT_BINDING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_CONFIG_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_GOGPS_DOWNSTREAMDATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_PILL_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DAY_TOTAL;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_PROFILE;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;
import com.tortavia.clingsdk.score.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class ClingBleControl {
    /** 每批上传的分钟记录数 */
    private static final int BATCH = 60;
    private static ClingBleControl sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BleServiceBase mService;
    private boolean mLinked;
    private boolean mScanning;
    private ArrayList<PERIPHERAL_STREAMING_DATA> mSyncing;
    private int mSyncPos;
    private int mFirmwareState;

    public static synchronized ClingBleControl getInstance() {
        if (sInstance == null) {
            sInstance = new ClingBleControl();
        }
        return sInstance;
    }

    private static SimulatedBand band() {
        return SimulatedBand.get();
    }

    /** 手环的回复：链路还在时才送到服务 */
    private void reply(final Runnable r) {
        reply(r, 0);
    }

    /** delayMs 后到达的回复（写固件这类要花时间的操作） */
    private void reply(final Runnable r, long delayMs) {
        // A reply that comes due after the link went down, or with no service set, is dropped, so
        // a disconnect cuts off pending replies, sync batches and firmware steps.
        mHandler.postDelayed(() -> {
            if (mLinked && mService != null) {
                r.run();
            }
        }, delayMs);
    }

    private ClingCommunicatorService ccs() {
        return (ClingCommunicatorService) mService;
    }

    // ---- 连接与设备信息 ----

    public void cwsEnableLog(int level) {
    }

    public void cwsInit() {
        reply(() -> ccs().jresInit());
    }

    public void cwsDeinit() {
        mSyncing = null;
    }

    /** 握手：手环先报绑定状态，再报设备信息 */
    public void cwsPeripheralConnect() {
        reply(() -> ccs().jresBindingStateChanged());
        cwsLoadDeviceInfo();
    }

    public void cwsPeripheralDisconnect() {
        disconnect();
    }

    /**
     * The packet is dropped: nothing reaches the simulated band and no reply follows.
     */
    public void cwsQueuePacket(byte[] buf, int len) {
    }

    public void cwsLoadDeviceInfo() {
        reply(() -> ccs().jresDeviceInfoAvailable());
    }

    public void cwsGetDeviceInfo(PERIPHERAL_DEVICE_INFO_CONTEXT ctx) {
        if (!mLinked) {
            return;
        }
        SimulatedBand b = band();
        ctx.clingId = b.clingId;
        ctx.modelNumber = b.modelNumber;
        ctx.softwareVersion = b.softwareVersion;
        ctx.batteryLevel = b.batteryLevel;
    }

    // ---- 绑定 ----

    public int cwsGetBindingState() {
        return band().bindingState;
    }

    public int cwsGgetRegisterationState() {
        // Only 15 (authorized) or 0 is ever returned; no intermediate registration state is
        // reported.
        return band().bindingState == SimulatedBand.AUTHORIZED ? 15 : 0;
    }

    public int cwsGetBondAccountUserID() {
        return band().boundUserId;
    }

    /** 用户在手环上确认（约两秒）后手环给出绑定信息，其中 token 是一次性的；确认前解绑则作废 */
    public void cwsStartBinding(PERIPHERAL_STREAMING_DATA data) {
        final SimulatedBand b = band();
        b.bindingState = 4;
        b.token = Long.toHexString(new Random().nextLong());
        final PERIPHERAL_ACCOUNT_BINDING_DATA info = new PERIPHERAL_ACCOUNT_BINDING_DATA();
        info.deviceID = b.clingId;
        info.token = b.token;
        info.version = b.softwareVersion;
        reply(() -> {
            if (info.token.equals(b.token)) {
                ccs().jresSendBindingInfo(info);
            }
        }, 2000);
    }

    /** 收下 TokenCipher.encrypt(token, 账号) 的值；对不上时手环保持未授权 */
    public void cwsFinishBinding(String value) {
        SimulatedBand b = band();
        String prefix = b.token + ":";
        if (b.token == null || value == null || !value.startsWith(prefix)) {
            b.bindingState = SimulatedBand.NOT_AUTHORIZED;
            return;
        }
        b.boundUserId = Integer.parseInt(value.substring(prefix.length()));
        b.bindingState = SimulatedBand.AUTHORIZED;
        b.token = null;
        reply(() -> ccs().jresBindingCompleted());
    }

    public int cwsUnbindPeripheral() {
        if (!mLinked) {
            return 1;
        }
        SimulatedBand b = band();
        b.bindingState = SimulatedBand.NOT_AUTHORIZED;
        b.boundUserId = -1;
        b.token = null;
        reply(() -> ccs().jresDeregisterDone(true));
        return 0;
    }

    // ---- 设置 ----

    public void cwsConfigureDevice(PERIPHERAL_DEVICE_CONFIG_CONTEXT cfg) {
        if (mLinked) {
            band().config = cfg;
        }
    }

    public void cwsSetLanguageType(int language) {
        if (mLinked) {
            band().language = language;
        }
    }

    public void cwsSetLanguageTypeDirectly() {
    }

    public void cwsUpdateUserProfile(int height, int weight, int stride) {
        if (mLinked) {
            PERIPHERAL_USER_PROFILE p = band().userProfile != null ? band().userProfile : new PERIPHERAL_USER_PROFILE();
            p.height_in_cm = height;
            p.weight_in_kg = weight;
            band().userProfile = p;
        }
    }

    public void cwsUpdateUserProfileCfg(PERIPHERAL_USER_PROFILE profile) {
        if (mLinked) {
            band().userProfile = profile;
        }
    }

    public void cwsSetUserProfileDirectly() {
    }

    public void cwsSetupDevice() {
    }

    public void cwsSetDstOffset(int offset) {
        band().dstOffset = offset;
    }

    public void cwsSetGmtOffset(int offset) {
        band().gmtOffset = offset;
    }

    public void cwsEnableStreamingMode(boolean enable) {
        band().streamingMode = enable;
    }

    public void cwsFormatDisk() {
        band().records.clear();
        band().unsent.clear();
    }

    // ---- 分钟数据 ----

    /**
     * 同步：先报当天汇总，再分批上传未同步的分钟（每批等手机 cwsActivityUpdateSemaphorePost），
     * 最后给出当天总量并提交。只有已授权的手环才上传。
     */
    public void cwsReloadData() {
        SimulatedBand b = band();
        if (!mLinked || b.bindingState != SimulatedBand.AUTHORIZED || mSyncing != null) {
            return;
        }
        mSyncing = new ArrayList<>(b.unsent);
        mSyncPos = 0;
        reply(() -> ccs().jresDailyActivityInfoAvailable());
        reply(mNextBatch);
    }

    public void cwsActivityUpdateSemaphorePost() {
        if (mSyncing != null) {
            reply(mNextBatch);
        }
    }

    private final Runnable mNextBatch = new Runnable() {
        @Override
        public void run() {
            if (mSyncing == null) {
                return;
            }
            int total = mSyncing.size();
            if (mSyncPos < total) {
                // With 150 unsent minutes the batches are 60, 60 and 30, reported at positions 60,
                // 120 and 150 of 150. The next run, after the last semaphore post, clears them and
                // commits.
                int n = Math.min(BATCH, total - mSyncPos);
                PERIPHERAL_STREAMING_DATA[] list = new PERIPHERAL_STREAMING_DATA[n];
                for (int i = 0; i < n; i++) {
                    list[i] = band().copyOf(mSyncing.get(mSyncPos + i));
                }
                mSyncPos += n;
                ccs().jresActivityUpdateList(list, n, mSyncPos, total);
                return;
            }
            band().unsent.removeAll(new HashSet<>(mSyncing));
            mSyncing = null;
            if (total == 0) {
                ccs().jresStreamingProgressUpdated(0, 0);
            }
            ccs().jresActivityDailyUpdated(dayTotal());
            ccs().jresCommitActivities();
        }
    };

    public void cwsGetDailyActivityInfo(PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT ctx) {
        long today = TimeUtils.localZeroTime();
        float idle = 0;
        float active = 0;
        int hrSum = 0;
        int hrCount = 0;
        for (PERIPHERAL_STREAMING_DATA d : band().records) {
            if (d.epoch < today) {
                continue;
            }
            int steps = d.walkSteps + d.runSteps;
            ctx.steps += steps;
            ctx.distance += d.distance;
            if (steps > 0) {
                active += d.calories;
            } else {
                idle += d.calories;
            }
            if (d.sleepState == 2) {
                ctx.sleepLightSeconds += 60;
            } else if (d.sleepState == 3) {
                ctx.sleepSoundSeconds += 60;
            } else if (d.sleepState == 4) {
                ctx.sleepRemSeconds += 60;
            }
            if (d.heartRate > 0) {
                hrSum += d.heartRate;
                hrCount++;
            }
        }
        ctx.caloriesIdle = Math.round(idle);
        ctx.caloriesActive = Math.round(active);
        ctx.heartRate = hrCount == 0 ? 0 : hrSum / hrCount;
        // Skin temperature is a fixed 360, which becomes 36 after the division in dayTotal, on any
        // day with a heart rate; no sensor value is used.
        ctx.skinTempeature = hrCount == 0 ? 0 : 360;
    }

    private PERIPHERAL_STREAMING_DAY_TOTAL dayTotal() {
        PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT info = new PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT();
        cwsGetDailyActivityInfo(info);
        PERIPHERAL_STREAMING_DAY_TOTAL t = new PERIPHERAL_STREAMING_DAY_TOTAL();
        t.epoch = TimeUtils.localZeroTime();
        t.calories = info.caloriesIdle + info.caloriesActive;
        t.distance = info.distance;
        t.heartRate = info.heartRate;
        t.sleepSeconds = info.sleepLightSeconds + info.sleepSoundSeconds + info.sleepRemSeconds;
        t.steps = info.steps;
        t.skinTemperature = info.skinTempeature / 10;
        return t;
    }

    /**
     * 手环的睡眠判定：连续 20 分钟以上没有步数、活动量不超过 2 且佩戴着（有心率）算睡眠，
     * 其中活动量为 0 的分钟为深睡（3），其余为浅睡（2）；其他分钟为清醒（0）。
     */
    public void cwsSleepAlg(int[] activity, int[] walk, int[] acttype, int[] hr, boolean metric,
                            int[] sleepState, int size) {
        int i = 0;
        while (i < size) {
            int j = i;
            // acttype and metric are ignored. A minute with steps, activity above 2 or no heart
            // rate ends the run and is marked awake on its own.
            while (j < size && walk[j] == 0 && activity[j] <= 2 && hr[j] > 0) {
                j++;
            }
            boolean asleep = j - i >= 20;
            for (int k = i; k < j; k++) {
                sleepState[k] = asleep ? (activity[k] == 0 ? 3 : 2) : 0;
            }
            if (j == i) {
                sleepState[i] = 0;
                j++;
            }
            i = j;
        }
    }

    // ---- 固件与文件 ----

    /** 0 开始升级，1 失败，3 空间不足；每 10% 约半秒，升级后手环重报设备信息（新版本号） */
    public int cwsUpdatePeripheralFirmware(byte[] image, int len) {
        final SimulatedBand b = band();
        if (!mLinked || image == null || len <= 0) {
            return 1;
        }
        if (len > b.firmwareSpace) {
            return 3;
        }
        final String version = SimulatedBand.versionOf(image, len);
        mFirmwareState = 1;
        for (int i = 1; i <= 10; i++) {
            final double progress = i / 10.0;
            // Timing does not depend on the image size: progress 0.1 arrives at 0.5 s, rising to
            // 1.0 at 5 s, and completion with the new device info comes at 5.5 s.
            reply(() -> ccs().jresFirmwareUpdateProgress(progress), i * 500L);
        }
        reply(() -> {
            if (version != null) {
                b.softwareVersion = version;
            }
            mFirmwareState = 0;
            ccs().jresFirmwareUpdateCompleted();
            ccs().jresDeviceInfoAvailable();
        }, 11 * 500L);
        return 0;
    }

    public int cwsSetFirmwareParams(byte[] params, int len) {
        // The parameters are ignored and 0 is always returned.
        return 0;
    }

    public int cwsGetFirmwareUpgradeState() {
        return mFirmwareState;
    }

    public void cwsSetFirmwareUpgradeState(int state) {
        mFirmwareState = state;
    }

    public void updateFileDownloadParams(String name, String resultName, byte[] data, int len, int userData) {
        // The data is not stored; full progress and completion are reported in one step, whatever
        // len is.
        reply(() -> {
            ccs().jresFileDownloadProgress(1.0);
            ccs().jresFileDownloadCompleted();
        });
    }

    // ---- 提醒、通知、天气、GPS 等：本应用不用，手环收下不处理 ----

    public void cwsSetUserReminder(PERIPHERAL_USER_REMINDER_CONTEXT r, int id, boolean enable) {
    }

    public void cwsSetNewUserReminder(PERIPHERAL_USER_REMINDER_CONTEXT r, int id, boolean enable) {
    }

    public void cwsClearUserReminders() {
    }

    public void cwsClearNewUserReminders() {
    }

    public void cwsSendUserReminder() {
    }

    public void cwsSendNewUserReminder() {
    }

    public void cwsSetPillReminder(PERIPHERAL_PILL_REMINDER_CONTEXT r, int id, boolean enable) {
    }

    public void cwsClearPillReminders() {
    }

    public void cwsSendPillReminder() {
    }

    public void cwsTrySmartNotification(boolean on, int op, int category, int count) {
    }

    public void cwsTrySmartNotificationWithContent(boolean on, int op, int category, int count, String title, String text) {
    }

    public void cwsSetANCSCapability(boolean on, short mask) {
    }

    public void cwsSetSmartNotificationMode(boolean on) {
    }

    public void cwsUpdatePhoneCallerInfo(String phone, String name) {
    }

    public void cwsUpdateSmsInfo(String phone, String name) {
    }

    public void cwsUpdateWeatherForecast(PERIPHERAL_WEATHER_DATA weather, int index) {
    }

    public void cwsSendWeather() {
    }

    public void cwsSendGpsDataInfo(long timestamp, double lon, double lat, double speed) {
    }

    public void cwsSendWorkoutGpsStatus(int status) {
    }

    public void cwsSendWorkoutMsg(int distance, int speed) {
    }

    public void cwsSetGoGPSDownStreamData(PERIPHERAL_GOGPS_DOWNSTREAMDATA data) {
    }

    public void cwsSendGoGPSDownStreamData() {
    }

    public void cwsSetGoGPSBloodPressureCalibration(int sys, int dia) {
    }

    public void cwsSendGoGPSBloodPressureCalibration() {
    }

    public void cwsSendCommand(int cmd, byte[] args, int len) {
    }

    public void cwsSendEmptyCmd(int cmd, boolean responseNeeded) {
    }

    public void cwsSendFinanceCommand(byte[] cmd, int len) {
    }

    public void cwsSendSimulation(int cmd) {
    }

    // ---- 链路：BleServiceBase 与手环之间的无线连接 ----

    void setService(BleServiceBase service) {
        mService = service;
    }

    /** 在范围内的手环被扫到一次 */
    void startScan() {
        mScanning = true;
        final SimulatedBand b = band();
        mHandler.post(() -> {
            if (mScanning && b.inRange && mService != null) {
                mService.onLinkDeviceFound(b.name, b.mac, b.rssi);
            }
        });
    }

    void stopScan() {
        mScanning = false;
    }

    /** 建立连接约需一秒 */
    void connect(final String mac) {
        mHandler.postDelayed(() -> {
            SimulatedBand b = band();
            // Only an in-range band whose MAC matches, ignoring case, links; a failed attempt
            // still reports false after the fixed one-second delay.
            mLinked = b.inRange && b.mac.equalsIgnoreCase(mac);
            if (mService != null) {
                mService.onLinkStateChanged(mLinked);
            }
        }, 1000);
    }

    void disconnect() {
        if (!mLinked) {
            return;
        }
        mLinked = false;
        mSyncing = null;
        mHandler.post(() -> {
            if (mService != null) {
                mService.onLinkStateChanged(false);
            }
        });
    }

    boolean writePacket(byte[] buf, int len) {
        // The bytes are ignored; the result only tells whether the simulated link is up.
        return mLinked;
    }
}
