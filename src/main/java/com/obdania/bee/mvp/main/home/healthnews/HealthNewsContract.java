/*
 * MVP contract for the health headline section: the presenter loads news and hands the response to
 * the view.
 */
package com.obdania.bee.mvp.main.home.healthnews;

import com.obdania.bee.mvp.main.home.model.HealthNewsRespone;

/**
 * describe：健康头条mvp关系类
 */

public interface HealthNewsContract {
    //View需要实现的
    interface View {
        void showHealthNewsView(HealthNewsRespone healthNewsRespone);
    }

    //Presenter需要实现的
    interface Presenter {
        void initHealthNewsData();
    }

}
