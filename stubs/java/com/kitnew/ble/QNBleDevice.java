// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): a scale found by a BLE scan.
package com.kitnew.ble;

import android.bluetooth.BluetoothDevice;

public class QNBleDevice {
    private final String mName;
    private final BluetoothDevice mDevice;
    String mModel;

    public QNBleDevice(String name, BluetoothDevice device) {
        mName = name;
        mDevice = device;
    }

    public String getDeviceName() { return mName; }

    public String getMac() { return mDevice == null ? null : mDevice.getAddress(); }

    /** 连接后才知道型号 */
    public String getModel() { return mModel; }
}
