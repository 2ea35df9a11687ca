// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): what the scale reports while connected.
package com.kitnew.ble;

import java.util.List;

public interface QNBleCallback extends QNResultCallback {
    void onConnectStart(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onDisconnected(QNBleDevice device, int status);

    void onUnsteadyWeight(QNBleDevice device, float weight);

    void onReceivedData(QNBleDevice device, QNData data);

    void onDeviceModelUpdate(QNBleDevice device);

    void onLowPower();

    void onReceivedStoreData(QNBleDevice device, List<QNData> data);
}
