/*
 * Reports whether Bluetooth is usable; a device with no adapter gets a null default adapter and
 * counts as off.
 */
package com.obdania.bee.common.manager;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙状态
 */
public class BleManager {

    /**
     * 手机有蓝牙且已打开
     */
    public static boolean checkBlueIsOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
