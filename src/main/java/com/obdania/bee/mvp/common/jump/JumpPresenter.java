/*
 * Routes the view to login unless both the token and getUser_2 are present on the app, and only
 * then routes it to main.
 */
package com.obdania.bee.mvp.common.jump;

import com.obdania.bee.BGIApp;

public class JumpPresenter implements JumpContract.Presenter {

    JumpContract.View mView;

    public JumpPresenter(JumpContract.View view) {
        mView = view;
    }

    @Override
    public void checkToken() {
        if(!(BGIApp.getInstance().getToken() != null && BGIApp.getInstance().getUser_2() != null)){
            mView.toLogin();
        }else {
            mView.toMain();
        }
    }
}
