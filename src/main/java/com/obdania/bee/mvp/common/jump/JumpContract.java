/*
 * The presenter checks the login state, and the view routes to login or to main.
 */
package com.obdania.bee.mvp.common.jump;

public interface JumpContract {

    interface View{

        void toLogin();

        void toMain();
    }

    interface Presenter{

        void checkToken();
    }
}
