/*
 * Loads the activity list for its view. requestActiveData turns on the loading indicator and
 * starts the request through ApiMethods. On a reply it passes non-null data to freshView, then
 * stops the indicator.
 */
package com.obdania.bee.mvp.bgiactive;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;

public class BgiPresenter implements BgiActiveContract.Presenter {

    BgiActiveContract.View mView;

    public BgiPresenter(BgiActiveContract.View view) {
        this.mView = view;
    }

    @Override
    public void requestActiveData() {
        mView.startLoading();
        NewHttpListener<BGIActiveRespone> mListener = new NewHttpListener<BGIActiveRespone>() {
            @Override
            protected void onNext(BGIActiveRespone respone) {
                if (respone.getData() != null) {
                    mView.freshView(respone.getData());
                }
                mView.stopLoading();
            }

            @Override
            protected void onError(BGIActiveRespone respone) {
                // On error the indicator stops, and the list keeps whatever rows it showed before.
                mView.stopLoading();
            }
        };
        ApiMethods.requestActiveData(new NewObserver<>(mListener));
    }
}
