/*
 * Sends a bind request with the device id the view supplies and the logged-in user's id, then
 * routes the reply back to the view. A success shows the device. A server error with result code
 * ALREADY_BIND_OTHER asks the view to prompt for a rebind, and any other server error shows its
 * message.
 */
package com.obdania.bee.mvp.common.bp;

import com.obdania.bee.BGIApp;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BaseHttpListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.model.BPDevice;
import com.obdania.bee.mvp.model.BaseRespone;

public class BPPresenter implements BPContract.Presenter {
    /**
     * Result code that switches the error path from showing the error to calling tipMbind.
     */
    private final static int ALREADY_BIND_OTHER = 6012;
    BPContract.View mView;

    public BPPresenter(BPContract.View view) {
        mView = view;
    }

    @Override
    public void bindDevice(int bindType) {
        String deviceId = mView.getBPDeviceId();
        // Needs a logged-in user; getUser_2() must not be null here.
        String userId = BGIApp.getInstance().getUser_2().getId();
        BaseHttpListener<BPDevice> listener = new BaseHttpListener<BPDevice>() {
            @Override
            public void onNext(BPDevice device) {

                // The success path and the network/parse failure path call stopLoading.
                mView.stopLoading();
                mView.showBindSuccess(device);
            }

            @Override
            protected void onError(BaseRespone respone) {
                if (respone.getResult() == ALREADY_BIND_OTHER) {
                    mView.tipMbind();
                } else {
                    mView.showBindError(respone);
                }
            }

            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };
        // The reply arrives at the listener above, wrapped in an HttpObserver; bindType is passed
        // through unchanged.
        ApiMethods.bindBPDevice(new HttpObserver<>(listener), userId, deviceId, bindType);
    }
}
