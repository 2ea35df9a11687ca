/*
 * Fetches calorie data for the attached view through two separate API calls, each wrapping an
 * anonymous listener in a NewObserver that forwards the response to the view. Both methods return
 * without sending a request when no view is attached. Each reads the view once, before the
 * request, and its callbacks keep using that instance. On failure the rank request shows an error,
 * while the weekly request only hides the progress indicator.
 */
package com.obdania.bee.mvp.main.sport.calorie;

import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;

public class CaloriesPresenter extends CaloriesContract.Presenter {

    private static final String TAG = "CaloriesPresenter";

    @Override
    public void getCaloriesRank() {
        if (!isViewAttached()) {
            return;
        }
        // No attachment check is repeated inside the callbacks, so a reply that arrives later
        // still goes to this captured view.
        CaloriesContract.View view = getView();
        LogUtil.d(TAG, "getCaloriesRank start");
        ApiMethods.getCaloriesRank(new NewObserver<>(new NewHttpListener<CaloriesDataContract.CaloriesRankResponse>() {
            @Override
            protected void onNext(CaloriesDataContract.CaloriesRankResponse response) {
                view.showCaloriesRank(response);
                LogUtil.d(TAG, "getCaloriesRank success");
            }

            @Override
            protected void onError(CaloriesDataContract.CaloriesRankResponse response) {
                view.showError();
                LogUtil.d(TAG, "getCaloriesRank fail");
            }
        }));
    }

    @Override
    public void getWeekSportCalories() {
        if (!isViewAttached()) {
            return;
        }
        CaloriesContract.View view = getView();
        ApiMethods.getWeekSportCalories(new NewObserver<>(new NewHttpListener<CaloriesDataContract.CaloriesItem.CaloriesResponse>() {
            @Override
            protected void onNext(CaloriesDataContract.CaloriesItem.CaloriesResponse response) {
                LogUtil.d(TAG, "getWeekSportCalories success %s", response);
                view.showCaloriesResponse(response);
            }

            @Override
            protected void onError(CaloriesDataContract.CaloriesItem.CaloriesResponse response) {
                LogUtil.d(TAG, "getWeekSportCalories fail %s", response);
                // Failure here does not call showError, so the view gets no error state, only the
                // end of its progress display.
                view.hideProgress();
            }
        }));
    }
}
