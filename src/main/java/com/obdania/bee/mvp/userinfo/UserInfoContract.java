/*
 * Contract between the user-info screen and its presenter: the view redraws and reacts to saves,
 * and the presenter loads, saves and validates a User.
 */
package com.obdania.bee.mvp.userinfo;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.model.User;

public interface UserInfoContract {
    interface View extends BaseView {
        void freshUserText();
        void updateSuccess();
    }

    interface Presenter{
        /**
         * 修改用户信息
         */
        void updateUserInfo(User user);
        /**
         * 获取用户信息
         */
        void freshUserInfo();

        /**
         * 检查用户信息
         */
        boolean checkUserInfo(User user);
    }
}
