/*
 * Couples the wear-record screen and its presenter: requestData takes a date string, and the
 * result comes back through showData.
 */
package com.obdania.bee.mvp.main.sport.wearrecord;

public interface WearRecordContract {

    interface View{
        public void showData(WearRecordDataRespone body);
    }

    interface Presenter{

        void requestData(String s);
    }

}
