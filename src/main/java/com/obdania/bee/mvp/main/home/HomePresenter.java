/*
 * Requests the home banner data over HTTP and hands a successful response to the view it was built
 * with.
 */
package com.obdania.bee.mvp.main.home;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.home.model.BannerRespone;

public class HomePresenter implements HomeContract.Presenter {
    HomeContract.View mView;

    public HomePresenter(HomeContract.View view) {
        mView = view;
    }

    @Override
    public void initBannerData() {
        // onError does nothing, so after a failed request the view keeps whatever banner it
        // already shows. The listener is wrapped in NewObserver before the request is issued.
        NewHttpListener<BannerRespone> listener = new NewHttpListener<BannerRespone>() {
            @Override
            protected void onError(BannerRespone response) {

            }

            @Override
            protected void onNext(BannerRespone response) {
                mView.showBannerView(response);
            }
        };
        ApiMethods.getBannerData(new NewObserver<>(listener));
    }
}
