/*
 * Declares the sport screen's two view prompts and two presenter requests for the view-presenter
 * pairing.
 */
package com.obdania.bee.mvp.main.sport;

public interface SportContract {
    interface View {
        void showBindTips();

        void showNeedUserSetting();

    }

    interface Presenter {
        void getClingUserId();

        void verifyUserSetting();
    }

}
