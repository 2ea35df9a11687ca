/*
 * Runs the band's Bluetooth LE link as an Android service, covering scanning, connecting,
 * automatic reconnect, packet writes and a check every 10 seconds. Link work goes to the
 * ClingBleControl singleton picked up in initialize(), which reports back through
 * onLinkDeviceFound and onLinkStateChanged; these update bleStateCode and the found-device list,
 * then call the subclass hooks. Every timer runs on one main-looper Handler created in onCreate,
 * and any call that reaches mLink needs initialize() first. bleStateCode goes 0 to 1 when a scan
 * starts from idle, to 2 on connect, and back to 0 on scan stop or disconnect.
 */
package com.tortavia.clingsdk.bleservice;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tortavia.clingsdk.model.ClingBleAlarmConnectionModel;
import com.tortavia.clingsdk.score.AppContext;
import com.tortavia.clingsdk.score.ConfigFlags;
import com.tortavia.clingsdk.score.Log2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 手环的 BLE 链路：扫描、连接、断线重连、写包和每 10 秒一次的定时检查。
 * 链路操作交给 ClingBleControl（它同时负责手环协议），链路事件经 onLinkDeviceFound /
 * onLinkStateChanged 回到这里，再调用子类的钩子。
 */
public abstract class BleServiceBase extends Service {
    /**
     * Period of mPollRunnable: 10 * 1000 = 10000 ms between runs of the periodic hooks.
     */
    private static final long POLL_MS = 10 * 1000;
    /**
     * Wait after a link drop before connectDevice() retries, used only while mAutoConnect is set.
     */
    private static final long RECONNECT_MS = 5 * 1000;

    protected String bleTag = "BleService";
    protected String triedDeviceName;
    protected String deviceMacAddress;
    protected String deviceClingId;
    protected boolean deregisterFlag;
    /**
     * 0 空闲，1 扫描，2 已连接。
     */
    protected int bleStateCode;
    protected BluetoothAdapter bluetoothAdapter;
    protected boolean firmwareInProgress;
    protected boolean fileInProgress;
    protected boolean almanacInProgress;
    protected boolean adapterRestarting;
    protected boolean alarmEnabled;
    protected int transferCounter;
    protected IBinder binder;
    protected ScanResult scanResult;
    /**
     * While true, onLinkDeviceFound connects to the first accepted report whose name equals
     * triedDeviceName, then clears this flag.
     */
    protected Boolean scanPending = false;
    protected long deviceInfoCheckTime;

    /**
     * Devices seen in the current scan, at most one per MAC compared without case; cleared at the
     * start of each scanLeDevice.
     */
    private final ArrayList<BluetoothDeviceInfo> mFoundDevices = new ArrayList<>();
    private Handler mHandler;
    private ClingBleControl mLink;
    private boolean mScanning;
    /**
     * True from mLink.connect until onLinkStateChanged arrives; it blocks a second connect attempt
     * in the meantime.
     */
    private boolean mConnecting;
    /**
     * Set by every connectDevice() call and cleared only by stopAutoConnecting; while set, each
     * disconnect report queues mReconnectRunnable.
     */
    private boolean mAutoConnect;
    /**
     * Result of the last writePacket; starts true, so packetSentConfirmed() is true before
     * anything has been written.
     */
    private boolean mPacketConfirmed = true;

    /**
     * Runs the four hooks in this fixed order on the main thread, then reposts itself, so it
     * repeats every 10 s until closeBle removes it.
     */
    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            periodicCheck();
            expirePaceFlag();
            periodicDataSync();
            checkDeviceInfoTimeout();
            mHandler.postDelayed(this, POLL_MS);
        }
    };

    private final Runnable mStopScanRunnable = this::stopLeScanDevice;
    private final Runnable mReconnectRunnable = this::connectDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
        // First poll runs 10 s after the service is created, not immediately.
        mHandler.postDelayed(mPollRunnable, POLL_MS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it; the intent is not
        // read.
        return START_STICKY;
    }

    /**
     * Returns false only when the device has no Bluetooth adapter, and records in AppContext
     * whether Bluetooth is on right now.
     */
    public boolean initialize() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mLink = ClingBleControl.getInstance();
        mLink.setService(this);
        AppContext.getInstance().bluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        return bluetoothAdapter != null;
    }

    public boolean isBleConnected() {
        return bleStateCode >= 2;
    }

    public boolean isBusy() {
        return firmwareInProgress || fileInProgress || almanacInProgress;
    }

    public int getBleState() {
        return bleStateCode;
    }

    public ArrayList<BluetoothDeviceInfo> getScannedDevices() {
        return new ArrayList<>(mFoundDevices);
    }

    /**
     * Resets to idle and clears mConnecting so that an attempt started before the adapter went off
     * does not block the next connectDevice().
     */
    public void onAdapterOn() {
        mConnecting = false;
        bleStateCode = 0;
    }

    public void startScanning() {
        // Default scan window of 60 * 1000 = 60000 ms.
        scanLeDevice(60 * 1000);
    }

    public void scanLeDevice(int durationMs) {
        scanLeDevice(durationMs, false);
    }

    /**
     * @param keepState true 时扫描不改变链路状态（已连接时查找丢失设备用）
     */
    public void scanLeDevice(int durationMs, boolean keepState) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log2.warn(bleTag, "bluetooth is off, no scan");
            return;
        }
        // A connected link keeps state 2 even without keepState; only an idle or scanning link
        // moves to 1.
        if (!keepState && !isBleConnected()) {
            bleStateCode = 1;
        }
        mScanning = true;
        // Removing the old stop timer restarts the window, so a second call scans for its own full
        // duration from now.
        mHandler.removeCallbacks(mStopScanRunnable);
        mHandler.postDelayed(mStopScanRunnable, durationMs);
        // The list is emptied at each start, so getScannedDevices() shows only devices from this
        // scan.
        mFoundDevices.clear();
        mLink.startScan();
    }

    public void stopLeScanDevice() {
        mHandler.removeCallbacks(mStopScanRunnable);
        if (mScanning) {
            mScanning = false;
            mLink.stopScan();
            // Only the scanning state returns to idle; a connected state 2 is left alone.
            if (bleStateCode == 1) {
                bleStateCode = 0;
            }
        }
    }

    public void stopDeviceLeScan() {
        stopLeScanDevice();
    }

    /**
     * 扫描结果。只收本类设备（广播名以产品前缀开头）；正在找登记的手环时，找到即连接。
     */
    void onLinkDeviceFound(String name, String mac, int rssi) {
        // Ignores reports after the scan stopped, reports without a name, and names lacking the
        // product prefix.
        if (!mScanning || name == null || !name.startsWith(ConfigFlags.getProductPrefix())) {
            return;
        }
        BluetoothDeviceInfo info = null;
        // An address already listed only gets its RSSI refreshed, so the list keeps one entry per
        // band.
        for (BluetoothDeviceInfo d : mFoundDevices) {
            if (d.getmBleDevice().getAddress().equalsIgnoreCase(mac)) {
                info = d;
                d.setmRssi(rssi);
            }
        }
        if (info == null) {
            // getRemoteDevice expects upper-case hex addresses, hence the Locale.US upper-casing
            // of the reported MAC.
            mFoundDevices.add(new BluetoothDeviceInfo(name, rssi, bluetoothAdapter.getRemoteDevice(mac.toUpperCase(Locale.US))));
        }
        // Both hooks run on every accepted report, including repeats of a band already listed.
        checkLostDevicesMatch(name);
        onRequestScan();

        // scanPending is cleared before connecting, so later reports of the same name do not start
        // another connect; connectDevice() also stops the scan.
        if (scanPending && name.equals(triedDeviceName)) {
            synchronized (scanPending) {
                scanPending = false;
            }
            deviceMacAddress = mac;
            connectDevice();
        }
    }

    /**
     * Returns the address of the first device in the current scan whose name matches exactly, or
     * null if none was seen.
     */
    public String resolveDeviceAddress(String name) {
        for (BluetoothDeviceInfo d : mFoundDevices) {
            if (d.getMstrDevName().equals(name)) {
                return d.getmBleDevice().getAddress();
            }
        }
        return null;
    }

    public String buildDeviceName() {
        String clingId = AppContext.getInstance().clingId;
        // Product prefix, a space, then the cling id; for clingId "ABC" the result is prefix + "
        // ABC", and it is null while no id is known.
        return clingId == null ? null : ConfigFlags.getProductPrefix() + " " + clingId;
    }

    /**
     * 连接 app 选中的手环（注册新手环时）。
     */
    public void connectDevice(BluetoothDevice device) {
        // When switching to a different MAC, auto-reconnect is stopped and the current link
        // dropped first, so the old band is not retried; the same MAC keeps its link.
        if ((isBleConnected() || mConnecting) && !device.getAddress().equalsIgnoreCase(deviceMacAddress)) {
            stopAutoConnecting();
            disconnectBleDevice();
            // Cleared by hand so the connectDevice() below is not blocked while the old attempt's
            // report is still pending.
            mConnecting = false;
        }
        deviceMacAddress = device.getAddress();
        connectDevice();
    }

    /**
     * 连接 deviceMacAddress；连接断开后会自动重连，直到 stopAutoConnecting。
     */
    public void connectDevice() {
        if (deviceMacAddress == null) {
            return;
        }
        // Set before the early return below, so a later disconnect report still schedules a retry
        // even if this call did nothing.
        mAutoConnect = true;
        // Cancels a queued retry so that no more than one is pending at a time.
        mHandler.removeCallbacks(mReconnectRunnable);
        if (isBleConnected() || mConnecting || bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        // Stops the scan before connecting, which also drops state 1 back to 0.
        stopLeScanDevice();
        mConnecting = true;
        Log2.info(bleTag, "connect %s", deviceMacAddress);
        mLink.connect(deviceMacAddress);
    }

    /**
     * On connect it sets state 2, resets deviceInfoCheckTime to 0, then calls onBleConnected
     * before onStartSdk. On a drop, the disconnect hooks run only if the link had been up, so a
     * failed attempt skips them. A retry follows 5 s later while auto-connect is on.
     */
    void onLinkStateChanged(boolean connected) {
        mConnecting = false;
        if (connected) {
            bleStateCode = 2;
            deviceInfoCheckTime = 0;
            onBleConnected();
            onStartSdk();
            return;
        }
        if (isBleConnected()) {
            // onBleDisconnected sets state 0 before the subclass onDisconnected runs.
            onBleDisconnected();
            onDisconnected();
        }
        if (mAutoConnect) {
            mHandler.postDelayed(mReconnectRunnable, RECONNECT_MS);
        }
    }

    public void stopAutoConnecting() {
        mAutoConnect = false;
        mHandler.removeCallbacks(mReconnectRunnable);
    }

    public void disconnectBleDevice() {
        mLink.disconnect();
    }

    public void releaseBle() {
        mLink.disconnect();
    }

    /**
     * 服务结束时：停扫描、停定时检查、关闭 SDK。
     */
    public void closeBle() {
        stopLeScanDevice();
        stopAutoConnecting();
        // After this nothing here reposts the poll, so the periodic hooks stop for good.
        mHandler.removeCallbacks(mPollRunnable);
        shutdownSdk();
    }

    public void clearBleState() {
        bleStateCode = 0;
        transferCounter = 0;
    }

    void onBleDisconnected() {
        bleStateCode = 0;
    }

    /**
     * Blocks the calling thread; if interrupted it returns early and restores the interrupt flag.
     */
    public void delay(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 传输前提高连接优先级，startTimeout 到时后恢复。
     */
    public void prepareTransfer() {
        transferCounter = 0;
        // Resets the packet count and raises priority; startTimeout() schedules the return to
        // balanced.
        requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
    }

    public void startTimeout(long ms) {
        // Each call posts its own restore, and none of them is cancelled, so every call restores
        // once when its delay ends.
        mHandler.postDelayed(() -> requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED), ms);
    }

    /**
     * 模拟链路没有连接参数可调，只记日志。
     */
    public void requestConnectionPriority(int priority) {
        Log2.info(bleTag, "connection priority %d", priority);
    }

    public boolean packetSentConfirmed() {
        return mPacketConfirmed;
    }

    public void sendPackets(byte[] buf, int len) {
        // Counts packets written since the last prepareTransfer or clearBleState.
        transferCounter++;
        mPacketConfirmed = mLink.writePacket(buf, len);
    }

    /**
     * Called on connect, before onStartSdk.
     */
    abstract void onBleConnected();

    abstract void onStartSdk();

    /**
     * Called by closeBle after scanning, reconnect and polling are stopped.
     */
    abstract void shutdownSdk();

    protected abstract String resolveLocationAddress(double lat, double lng);

    /**
     * Runs first in each 10 s poll, followed by expirePaceFlag, periodicDataSync and
     * checkDeviceInfoTimeout.
     */
    protected abstract void periodicCheck();

    protected abstract void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    protected abstract void saveAlarmConnection(ClingBleAlarmConnectionModel record);

    /**
     * Called only when a link that had reached state 2 drops.
     */
    protected abstract void onDisconnected();

    protected abstract void expirePaceFlag();

    /**
     * Called with the advertised name on every accepted scan report, followed by onRequestScan.
     */
    protected abstract void checkLostDevicesMatch(String deviceName);

    protected abstract void periodicDataSync();

    protected abstract void checkDeviceInfoTimeout();

    protected abstract void onRequestScan();

    protected abstract boolean supportsPaceRunning();
}
