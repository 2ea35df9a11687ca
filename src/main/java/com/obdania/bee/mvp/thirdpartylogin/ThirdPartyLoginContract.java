/*
 * Defines the third-party login roles: the presenter logs in by openid and unionid and checks the
 * profile, and the view routes to binding, main, error or profile completion.
 */
package com.obdania.bee.mvp.thirdpartylogin;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.model.LoginData;

public interface ThirdPartyLoginContract {
    interface Presenter {
        void login(String openid, String unionid);
        void checkUserInfo();
    }
    interface View extends BaseView {
        void toBind(LoginData loginData);
        void toMain();
        void loginError();
        void toCompleteUserInfo();
    }
}
