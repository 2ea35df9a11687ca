/*
 * Fetches home messages through ApiMethods and passes each successful response to the view's
 * showCustomMessage. Each call to initMessageData builds a new listener wrapped in a NewObserver.
 * Errors are ignored, so the message bar keeps whatever it last showed.
 */
package com.obdania.bee.mvp.main.home.message;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.home.model.HomeMessageRespone;

public class HomeMessagePresenter implements HomeMessageContract.Presenter {
    HomeMessageContract.View mView;

    public HomeMessagePresenter(HomeMessageContract.View view) {
        mView = view;
    }

    @Override
    public void initMessageData() {
        NewHttpListener<HomeMessageRespone> newHttpListener = new NewHttpListener<HomeMessageRespone>() {
            @Override
            protected void onNext(HomeMessageRespone homeMessageRespone) {
                mView.showCustomMessage(homeMessageRespone);
            }

            @Override
            protected void onError(HomeMessageRespone respone) {

            }
        };

        ApiMethods.getHomeMessage(new NewObserver<>(newHttpListener));

    }
}
