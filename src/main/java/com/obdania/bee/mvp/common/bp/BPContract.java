/*
 * Pairs a binding screen's view with its presenter: the presenter reads the device id from the
 * view and reports success, errors or a rebind prompt back to it.
 */
package com.obdania.bee.mvp.common.bp;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.model.BPDevice;
import com.obdania.bee.mvp.model.BaseRespone;

public class BPContract {
    interface View extends BaseView {
        void showBindSuccess(BPDevice device);

        void showBindError(BaseRespone respone);

        String getBPDeviceId();

        void tipMbind();
    }

    interface Presenter {
        void bindDevice(int bindType);
    }
}
