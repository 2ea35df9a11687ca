/*
 * Drives the sport screen's account and device setup over HTTP. getClingUserId fetches and stores
 * a user id, then chains into getClingBindInfo. A successful bind-info request stores the binding
 * and connects the wearable through WearableService. A failed one either clears the stored binding
 * and asks the view for bind tips, or reconnects from the stored binding. verifyUserSetting
 * separately fetches the user's settings and asks the view for input when height or weight is out
 * of range. Each request wraps a NewHttpListener in a NewObserver handed to ApiMethods.
 */
package com.obdania.bee.mvp.main.sport;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.settings.UserSettingResponse;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;

public class SportPresenter implements SportContract.Presenter {

    private static final String TAG = "SportPresenter";
    SportContract.View mView;

    public SportPresenter(SportContract.View view) {
        mView = view;
    }

    @Override
        public void getClingUserId() {
            // The bind-info request starts only from onNext, so a failed id request leaves the
            // bind flow unstarted and is only logged.
            NewHttpListener listener = new NewHttpListener<ClingUserIdRespone>() {
                @Override
                protected void onNext(ClingUserIdRespone respone) {
                    ClingUtils.saveClingUserId(respone.getData());
                    getClingBindInfo();
                }

                @Override
                protected void onError(ClingUserIdRespone respone) {
                    LogUtil.w(TAG, "Get cling user id fail: %s", respone);
                }
            };

            ApiMethods.getClingUserId(new NewObserver<>(listener));
        }

    public void getClingBindInfo() {
        NewHttpListener listener = new NewHttpListener<ClingBindInfo>() {
            @Override
            protected void onNext(ClingBindInfo respone) {
                LogUtil.d(TAG, "Get cling bind information success: %s", respone);
                ClingUtils.setClingBindInfo(respone);
                // connect peripheral
                ClingBindInfo.DataBean dataBean = respone.getData();
                // The application instance, not an activity, is the context used for connecting,
                // so the connection is not tied to any one screen.
                WearableService.connectDeviceByClingId(BGIApp.getInstance(), (dataBean.getSmartbraceletId()));
            }

            @Override
            protected void onError(ClingBindInfo respone) {
                LogUtil.w(TAG, "Get cling bind information fail: %s", respone);
                if (respone == null) {
                    return;
                }
                // Result 150200 is handled as no binding: stored bind info is cleared before the
                // view shows bind tips. Any other failure reuses bind info stored by an earlier
                // success, and does nothing if none is stored.
                if (respone.getResult() == 150200) {
                    ClingUtils.setClingBindInfo(null);
                    // to bind
                    mView.showBindTips();
                } else {
                    ClingBindInfo info = ClingUtils.getClingBindInfo();
                    if (info != null) {
                        // connect peripheral
                        WearableService.connectDeviceByClingId(BGIApp.getInstance(), info.getData().getSmartbraceletId());
                    }
                }
            }
        };

        ApiMethods.getClingBindInfo(new NewObserver<>(listener));
    }

    @Override
    public void verifyUserSetting() {
        NewHttpListener listener = new NewHttpListener<UserSettingResponse>() {
            @Override
            protected void onNext(UserSettingResponse res) {
                // Both ranges are inclusive: height 220 passes and 220.5 fails. NaN fails both
                // comparisons, so it counts as invalid and prompts the user.
                if (!isValidHeight(res.data.height) || !isValidWeight(res.data.weight)) {
                    mView.showNeedUserSetting();
                }
            }

            @Override
            protected void onError(UserSettingResponse res) {

            }
        };
        ApiMethods.getUserSetting(new NewObserver<>(listener));
    }

    private boolean isValidHeight(float height) {
        return height >= 40 && height <= 220;
    }

    private boolean isValidWeight(float weight) {
        return weight >= 5 && weight <= 250;
    }
}
