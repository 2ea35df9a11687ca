/*
 * Groups the callback interfaces through which the SDK reports band events to the app: scanning,
 * connection, data sync, registration, deregistration, firmware upgrade and file download. Many
 * payloads are typed as Object, so implementations must cast them to the type named in each
 * parameter's doc; a wrong cast fails only at runtime.
 */
package com.tortavia.clingsdk.listener;

import com.tortavia.clingsdk.model.DayTotalDataModel;

/**
 * SDK 向 app 回调的手环事件。
 */
public interface OnBleListener {

    interface OnScanDeviceListener {
        /**
         * @param deviceList ArrayList&lt;BluetoothDeviceInfo&gt;，本次扫描到的全部手环
         */
        void onBleScanUpdated(Object deviceList);
    }

    interface OnDeviceConnectedListener {
        /**
         * Raised when the link is up; device info arrives separately through onDeviceInfoReceived.
         */
        void onDeviceConnected();

        void onDeviceDisconnected();

        /**
         * @param deviceInfo PERIPHERAL_DEVICE_INFO_CONTEXT
         */
        void onDeviceInfoReceived(Object deviceInfo);
    }

    interface OnBleDataListener {
        void onGotSosMessage();

        /**
         * @param progress 同步进度百分比（Integer），-1 表示总数未知
         */
        void onDataSyncingProgress(Object progress);

        void onDataSyncedFromDevice();

        /**
         * @param minuteData MinuteData
         */
        void onDataSyncingMinuteData(Object minuteData);

        /**
         * Unlike the Object payloads above, this one arrives already typed as DayTotalDataModel.
         */
        void onGetDayTotalData(DayTotalDataModel dayTotal);
    }

    interface OnRegisterDeviceListener {
        void onRegisterDeviceSucceed();

        /**
         * Failure is reported as an error code plus a message, the same pattern the other failure
         * callbacks use.
         */
        void onRegisterDeviceFailed(int errorCode, String msg);
    }

    interface OnDeregisterDeviceListener {
        void onDeregisterDeviceSucceed();

        void onDeregisterDeviceFailed(int errorCode, String msg);
    }

    interface OnUpgradeFirmwareListener {
        void onFirmwareSpaceNotEnough();

        void onFirmwareDownloadFailed(int errorCode, String msg);

        void onFirmwareDownloadProgress(Object progress);

        void onFirmwareDownloadSucceeded();

        /**
         * @param progress 0..1 的 Double
         */
        void onFirmwareUpgradeProgress(Object progress);

        void onFirmwareUpgradeSucceeded();

        void onFirmwareUpgradeFailed(int errorCode, String msg);
    }

    interface OnBleFildDownloadListener {
        void onFileDownloadBleConnected();

        void onFileDownloadBleDisconnected();

        void onFileDownloadFailed(int errorCode, String msg);

        void onFileDownloadProgress(Object progress);

        void onFileDownloadSucceeded();
    }
}
