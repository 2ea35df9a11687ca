/*
 * Pairs the welcome flow's presenter, which runs the startup checks, with the view it tells which
 * screen to open next.
 */
package com.obdania.bee.mvp.wellcom;

public interface WellcomContract {

    interface Presenter {
        void checkToken();

        void checkFirstLoadApp();

        void waitWebViewInit();

        void connetRongClound();

        void checkUserInfo();

        void initMainUrl();
    }

    interface View {
        void toImagePagerView();

        void toLogin();

        void toMain();

        void toCompleteUserInfo();
    }
}
