/*
 * Fetches health news through ApiMethods and passes each successful response to the view's
 * showHealthNewsView. Each call to initHealthNewsData builds a new listener wrapped in a
 * NewObserver. Errors are ignored, so the view keeps whatever it last showed.
 */
package com.obdania.bee.mvp.main.home.healthnews;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.home.model.HealthNewsRespone;

public class HealthNewsPresenter implements HealthNewsContract.Presenter {

    HealthNewsContract.View mView;

    public HealthNewsPresenter(HealthNewsContract.View view) {
        mView = view;
    }

    @Override
    public void initHealthNewsData() {
        NewHttpListener<HealthNewsRespone> newHttpListener = new NewHttpListener<HealthNewsRespone>() {
            @Override
            protected void onNext(HealthNewsRespone healthNewsRespone) {
                mView.showHealthNewsView(healthNewsRespone);
            }

            @Override
            protected void onError(HealthNewsRespone respone) {

            }
        };
        ApiMethods.getHealthNewsData(new NewObserver<>(newHttpListener));
    }
}
