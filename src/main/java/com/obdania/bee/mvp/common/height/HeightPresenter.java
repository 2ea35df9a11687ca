/*
 * Sends a new height to the server while the view shows loading. On success it writes the height
 * into the app's cached HealthData, if there is one, and persists it through LoginDataManager. It
 * then stores the raw string on the app object and asks the view to show the next dialog. On error
 * it only stops loading. The listener captures the original string, so the value that is persisted
 * is exactly the one that was sent.
 */
package com.obdania.bee.mvp.common.height;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.model.HealthData;

public class HeightPresenter implements HeightContract.Presenter {

    HeightContract.View mView;

    public HeightPresenter(HeightContract.View view) {
        mView = view;
    }

    @Override
    public void updateHeight(final String height) {
        // Loading starts before the request, and only the onError path stops it here.
        mView.startLoading();
        BasePostListener listener = new BasePostListener<Object>() {
            @Override
            public void onNext(Object result) {
                HealthData data = BGIApp.getInstance().getHealthData();
                if (data != null) {
                    // The string must be numeric: "172.5" becomes 172.5, while a non-numeric value
                    // makes parseDouble throw a NumberFormatException inside onNext.
                    data.setHeight(Double.parseDouble(height));
                    LoginDataManager.getInstance().saveOrUpdateUserHealthData(data);
                }
                // This line runs even when no HealthData is cached, so the app always keeps the
                // raw input string.
                BGIApp.getInstance().setInputHeight(height);
                mView.showWeighnDialog();
            }

            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };
        ApiMethods.updateHeight(new HttpObserver<>(listener), height);
    }
}
