/*
 * Pairs the list screen with its presenter: the view adds freshView to the base loading calls, and
 * the presenter exposes one request.
 */
package com.obdania.bee.mvp.bgiactive;

import com.obdania.bee.mvp.BaseView;

import java.util.List;

public interface BgiActiveContract {
    interface View extends BaseView {

        void freshView(List<BGIActiveRespone.BGIActive> list);
    }

    interface Presenter {
        void requestActiveData();
    }
}
