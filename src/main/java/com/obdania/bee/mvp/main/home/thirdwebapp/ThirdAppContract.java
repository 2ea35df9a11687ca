/*
 * Pairs a view that renders third-party app data with the presenter that loads it.
 */
package com.obdania.bee.mvp.main.home.thirdwebapp;

public interface ThirdAppContract {
    interface View {
        void showThirdWebApp(ThirdAppRespone respone);
    }

    interface Presenter {
        void initThirdWebAppData();
    }
}
