/*
 * Carries out the settings screen's actions. unbind shows loading and asks WearableService to
 * unregister the device, and its result is reported elsewhere. updateClingSettings saves the
 * settings to the server and, on success, writes them into the stored bind info.
 */
package com.obdania.bee.mvp.main.sport.settings;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;

public class ClingSettingsPresenter implements ClingSettingsContract.Presenter {
    ClingSettingsContract.View mView;

    public ClingSettingsPresenter(ClingSettingsContract.View view) {
        mView = view;
    }

    @Override
    public void unbind() {
        mView.startLoading();
        // Passes the application instance as context, not the activity.
        WearableService.unRegisterDevice(BGIApp.getInstance());
    }

    @Override
    public void updateClingSettings(final ClingBindInfo.DataBean.SettingBean clingSettings) {
        // The settings go to the server as JSON, and the same object the caller mutated is reused
        // in onNext.
        String s = GsonUtil.parseToJson(clingSettings);
        ApiMethods.updateClingSettings(new NewObserver<NewBaseRespone>(new NewHttpListener<NewBaseRespone>() {
            @Override
            protected void onNext(NewBaseRespone result) {
                // The change is copied into the stored bind info only after the server accepts it;
                // on error the stored copy stays as it was.
                ClingBindInfo clingBindInfo = ClingUtils.getClingBindInfo();
                clingBindInfo.getData().setSetting(clingSettings);
                ClingUtils.setClingBindInfo(clingBindInfo);
            }

            @Override
            protected void onError(NewBaseRespone result) {

            }
        }), s);
    }
}
