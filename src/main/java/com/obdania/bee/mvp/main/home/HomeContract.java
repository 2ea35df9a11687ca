/*
 * Pairs the home screen view, which renders banner data, with the presenter that loads it.
 */
package com.obdania.bee.mvp.main.home;

import com.obdania.bee.mvp.main.home.model.BannerRespone;

public interface HomeContract {
    interface View {
        void showBannerView(BannerRespone values);
    }
    interface Presenter{
        void initBannerData();
    }
}
