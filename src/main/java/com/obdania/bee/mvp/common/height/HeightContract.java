/*
 * An MVP contract in which the presenter sends a height update and the view responds with
 * showWeighnDialog.
 */
package com.obdania.bee.mvp.common.height;

import com.obdania.bee.mvp.BaseView;

public interface HeightContract {

    interface View extends BaseView {

        void showWeighnDialog();
    }

    interface Presenter {

        void updateHeight(String height);
    }
}
