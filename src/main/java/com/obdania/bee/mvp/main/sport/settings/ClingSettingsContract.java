/*
 * Pairs the settings screen's view, which adds an unbind-finished callback to BaseView, with a
 * presenter that unregisters the device and saves settings.
 */
package com.obdania.bee.mvp.main.sport.settings;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;

public interface ClingSettingsContract {

    interface View extends BaseView {
        void unBindSuccess();
    }

    interface Presenter {
        void unbind();

        void updateClingSettings(ClingBindInfo.DataBean.SettingBean clingSettings);
    }

}
