/*
 * Declares a user-profile contract: a presenter that loads the user setting and saves weight and
 * height, and a view that shows height and weight and receives the save response.
 */
package com.obdania.bee.mvp.main.sport.settings;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.mivavia.android_utils.mvp.BasePresenter;
import com.mivavia.android_utils.mvp.BaseView;

public class UserSettingContract {

    public abstract static class Presenter extends BasePresenter<View> {

        public abstract void getUserSetting();

        public abstract void setUserSetting(float weight, float height);
    }

    public interface View extends BaseView {
        void updateUserHeightUI(float height);

        void updateUserWeightUI(float weight);

        void onUpdateUserSettingSuccess(NewBaseRespone result);
    }
}
