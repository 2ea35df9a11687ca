package com.obdania.bee.mvp.main.sport.settings;

import android.os.Handler;

import com.obdania.bee.BGIApp;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.obdania.bee.mvp.model.User;

/**
 * Loads and saves the user's height and weight through ApiMethods, reports the results to the
 * contract view and forwards the values to WearableService. Each method returns early when no view
 * is attached. Otherwise it shows progress before the request and hides it in both the success and
 * error callbacks.
 */
public class UserSettingPresenter extends UserSettingContract.Presenter {
    @Override
    public void getUserSetting() {
        // The callbacks use this captured view, not a fresh getView() call.
        UserSettingContract.View view = getView();
        if(view == null) {
            return;
        }
        view.showProgress();

        ApiMethods.getUserSetting(new NewObserver<>(new NewHttpListener<UserSettingResponse>() {
            @Override
            protected void onNext(UserSettingResponse respone) {
                view.hideProgress();
                // The view's update methods also store these values in the activity, and later
                // edits pair with them.
                view.updateUserHeightUI(respone.data.height);
                view.updateUserWeightUI(respone.data.weight);

                // 更新手环用户数据
                WearableService.updateUserSetting(new Handler(), respone.data.height, respone.data.weight);
            }

            @Override
            protected void onError(UserSettingResponse respone) {
                view.hideProgress();
                view.showError();
            }
        }));
    }

    @Override
    public void setUserSetting(float height, float weight) {
        UserSettingContract.View view = getView();
        if(view == null) {
            return;
        }

        view.showProgress();

        // The stored user provides the birthday and gender that are sent along with the new
        // measurements.
        User user = BGIApp.getInstance().getUser_2();
        // Arguments after the observer are weight, height, birthday and a gender code. A gender of
        // "男" is sent as "M", and anything else, including null, as "F".
        ApiMethods.setUserSetting(new NewObserver<>(new NewHttpListener<NewBaseRespone>() {
            @Override
            protected void onNext(NewBaseRespone respone) {
                view.hideProgress();

                // On success the view is refreshed from the values that were sent, not from the
                // response body.
                view.updateUserWeightUI(weight);
                view.updateUserHeightUI(height);
                view.onUpdateUserSettingSuccess(respone);
                WearableService.updateUserSetting(new Handler(), height, weight);
            }

            @Override
            protected void onError(NewBaseRespone respone) {
                view.hideProgress();
                view.showError();
            }
        }), weight, height, user.getBirthday(), "男".equals(user.getGender()) ? "M" : "F");
    }
}
