/*
 * Declares the canteen URL load on the presenter and the view callback that receives that URL.
 */
package com.obdania.bee.mvp.main.mine;

import com.obdania.bee.mvp.BaseView;

public interface MineContract {
    interface Presenter  {
        void initCantUrl();
    }

    interface View extends BaseView {
        void showCanteen(String url);
    }
}
