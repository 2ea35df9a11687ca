/*
 * Fetches the third-party app data over HTTP and passes each successful response to the view for
 * display. A failed request leaves the view unchanged, because onError does nothing.
 */
package com.obdania.bee.mvp.main.home.thirdwebapp;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;

public class ThirdAppPresenter implements ThirdAppContract.Presenter {
    ThirdAppContract.View mView;

    public ThirdAppPresenter(ThirdAppContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void initThirdWebAppData() {
        //banner
        NewHttpListener<ThirdAppRespone> listener = new NewHttpListener<ThirdAppRespone>() {
            @Override
            protected void onNext(ThirdAppRespone respone) {
                mView.showThirdWebApp(respone);
            }

            @Override
            protected void onError(ThirdAppRespone respone) {
            }
        };

        // Each call builds a new listener and observer and starts a separate request, so each
        // refresh issues its own request.
        ApiMethods.getTirdWebAppData(new NewObserver<>(listener));
    }
}
