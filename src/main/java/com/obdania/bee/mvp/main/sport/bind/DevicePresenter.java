/*
 * Checks the bound wearable's firmware against the SDK's upgrade info and runs the upgrade,
 * reporting each stage to the view. checkNewVersion reads WearableService's bound device and asks
 * the SDK whether newer firmware exists. Depending on its flag, it then shows a tip, upgrades or
 * reports that nothing is newer. toUpdateVersion maps the SDK's download and upgrade callbacks
 * onto view calls.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.util.Log;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnNetworkListener;

public class DevicePresenter implements DeviceContract.Presenter {
    private static final String TAG = "DevicePresenter";
    DeviceContract.View mView;

    public DevicePresenter(DeviceContract.View view) {
        mView = view;
    }

    @Override
    public void checkNewVersion(final boolean isUpgrade) {
        // Only the id and software version are copied into a fresh info object for the request. A
        // null bound device would throw here; the list screen calls only while its last refresh
        // found a device.
        PERIPHERAL_DEVICE_INFO_CONTEXT oldPeripheralDeviceInfo = new PERIPHERAL_DEVICE_INFO_CONTEXT();
        PERIPHERAL_DEVICE_INFO_CONTEXT peripheralDeviceInfo = WearableService.getBoundDevInfo();
        oldPeripheralDeviceInfo.clingId = peripheralDeviceInfo.clingId;
        oldPeripheralDeviceInfo.softwareVersion = peripheralDeviceInfo.softwareVersion;
        ClingSdk.requestFirmwareUpgradeInfo(oldPeripheralDeviceInfo, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object newVersionObj, Object o1) {
                // The first callback argument is cast to Boolean, true meaning newer firmware
                // exists. With isUpgrade true the upgrade starts at once, while false only shows
                // the tip. When nothing is newer, only a manual check toasts and hides the tip; a
                // silent check leaves the tip as it was.
                boolean isNewVersion = (Boolean) newVersionObj;
                if (isNewVersion) {
                    if(isUpgrade){
                        toUpdateVersion();
                    } else {
                        mView.showUpdateTips();
                    }
                } else {
                    if(isUpgrade){
                        ToastUtil.show(R.string.no_new_version);
                        mView.hideUpdateTips();
                    }
                }
            }

            @Override
            public void onFailed(int i, String msg) {
            }
        });
    }

    void toUpdateVersion() {
        // The view shows loading before the SDK call, and download success hides it. Space,
        // download and upgrade failures are logged and reported to the view.
        mView.startDonwload();
        ClingSdk.upgradeFirmware(new OnBleListener.OnUpgradeFirmwareListener() {
            @Override
            public void onFirmwareSpaceNotEnough() {
                Log.i(TAG, "onFirmwareSpaceNotEnough");
                mView.upgradeFailed();
            }

            @Override
            public void onFirmwareDownloadFailed(int i, String s) {
                Log.i(TAG, "onFirmwareDownloadFailed: " + i + ", " + s);
                mView.upgradeFailed();
            }

            @Override
            public void onFirmwareDownloadProgress(Object o) {
                // Download progress is only logged; the view shows loading until download success
                // or a failure.
                Log.i(TAG, "onFirmwareDownloadProgress " + o.toString());
            }

            @Override
            public void onFirmwareDownloadSucceeded() {
                Log.i(TAG, "onFirmwareDownloadSucceeded ");
                mView.downloadSuccess();
            }

            @Override
            public void onFirmwareUpgradeProgress(Object progress) {
                Log.i(TAG, "onFirmwareUpgradeProgress " + progress);
                if (progress != null) {
                    // The progress object is read through its text, so it must parse as a double;
                    // the view scales it by 100 for the dialog.
                    double pc = Double.parseDouble(progress.toString());
                    mView.updateUpdateDialog(pc);

                }
            }

            @Override
            public void onFirmwareUpgradeSucceeded() {
                // 升级完成
                Log.i(TAG, "onFirmwareUpgradeSucceeded");
                mView.upgradeSuccess();
            }

            @Override
            public void onFirmwareUpgradeFailed(int i, String s) {
                Log.i(TAG, "onFirmwareUpgradeFailed: " + i + " , " + s);
                mView.upgradeFailed();
            }
        });
    }
}
