/*
 * Declares the two sides of a weight-scale screen: View lists the callbacks WeighnPresenter drives
 * through scan, connect, measurement and upload, and Presenter lists the actions the screen calls.
 */
package com.obdania.bee.mvp.common.ble.weight;

import com.obdania.bee.mvp.common.ble.weight.model.Weight;

public interface WeightDeviceContract {

    interface View {
        void startScan();

        void onScanFinished();

        void startConncect();

        void onServicesDiscovered();

        /**
         * 测量过程中
         */
        void showMeasureData(Weight weight);

        /**
         * 测量过程结束
         */
        void measureDone(Weight weight);

        /**
         * 测量过程结束
         */
        void measureDone(String weight,String fat,String muscle);

        void onConnectSuccess(String device);

        void onConnectFail();

        void onDisConnected();

        /**
         * Supplies the weight uploaded after a GATT measurement.
         */
        Weight getWeight();

        void uploadSuccess();

        void uploadError();

        /**
         * WeighnPresenter reads 1 to filter the scan by service UUID and 2 to ignore MI_SCALE
         * devices.
         */
        int getConnectType();

        void dismiss();

        void showServiceWeight(String textResult, String updateTime);
    }

    interface Presenter {
        void startAutoBleWeightDeviceTask();
        void startMIBleWeightDeviceTask();
        void disConnect();

        void stopBle();

        void upload();

        void getWeightFromService();
    }

}
