/*
 * MVP contract for the home message bar: the presenter loads messages and passes the response to
 * the view.
 */
package com.obdania.bee.mvp.main.home.message;

import com.obdania.bee.mvp.main.home.model.HomeMessageRespone;

/**
 * describe： 首页消息栏mvp 接口类
 */

public interface HomeMessageContract {

    //View需要实现的
    interface View {
        void showCustomMessage(HomeMessageRespone homeMessageRespone);
    }

    //Presenter需要实现的
    interface Presenter {
        void initMessageData();
    }
}
