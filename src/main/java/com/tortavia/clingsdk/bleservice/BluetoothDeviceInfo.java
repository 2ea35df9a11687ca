/*
 * Holds one scanned band; its name and BluetoothDevice are fixed, while the RSSI is overwritten in
 * place when the scan reports the same address again.
 */
package com.tortavia.clingsdk.bleservice;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的一只手环：广播名、信号强度与蓝牙设备。
 */
public class BluetoothDeviceInfo {
    private final String mstrDevName;
    private int mRssi;
    private final BluetoothDevice mBleDevice;

    public BluetoothDeviceInfo(String name, int rssi, BluetoothDevice device) {
        mstrDevName = name;
        mRssi = rssi;
        mBleDevice = device;
    }

    public String getMstrDevName() {
        return mstrDevName;
    }

    public int getmRssi() {
        return mRssi;
    }

    public void setmRssi(int rssi) {
        mRssi = rssi;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }
}
