/*
 * Fetches one day's wear record for the view. requestData hands the date string and a
 * NewObserver-wrapped listener to ApiMethods.getWearRecordData. A successful reply is passed to
 * showData, and an error reply is ignored, so the screen keeps whatever it showed before.
 */
package com.obdania.bee.mvp.main.sport.wearrecord;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;

public class WearRecordPresenter implements WearRecordContract.Presenter {

    WearRecordContract.View mView;

    public WearRecordPresenter(WearRecordContract.View view) {
        mView = view;
    }

    @Override
    public void requestData(String s) {
        NewHttpListener<WearRecordDataRespone> listener = new NewHttpListener<WearRecordDataRespone>() {
            @Override
            protected void onNext(WearRecordDataRespone body) {
                mView.showData(body);
            }

            @Override
            protected void onError(WearRecordDataRespone e) {

            }
        };
        ApiMethods.getWearRecordData(new NewObserver<>(listener), s);
    }
}
