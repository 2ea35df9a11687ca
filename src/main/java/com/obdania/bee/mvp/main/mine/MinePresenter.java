/*
 * Requests the canteen URL and hands it to the view. A null response, a null URL or a request
 * error shows the try-again toast instead, so the view only receives a non-null URL.
 */
package com.obdania.bee.mvp.main.mine;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;

public class MinePresenter implements MineContract.Presenter {
    MineContract.View mView;

    public MinePresenter(MineContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void initCantUrl() {
        NewHttpListener<PabulumRespone> listener = new NewHttpListener<PabulumRespone>() {
            @Override
            public void onNext(PabulumRespone respone) {
                if (respone == null|| respone.getUrl() == null) {
                    ToastUtil.show(R.string.try_agent);
                } else {
                    mView.showCanteen(respone.getUrl());
                }
            }

            @Override
            protected void onError(PabulumRespone respone) {
                ToastUtil.show(R.string.try_agent);
            }
        };

        // The request starts here, and the result arrives later through the listener.
        ApiMethods.getPabulumUrl(new NewObserver<>(listener));
    }
}
