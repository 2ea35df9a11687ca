/*
 * Fetches today's heart-rate and sleep statistics over HTTP and passes them to the attached view.
 * Each request gets the view once, returns early if none is attached, and then shows progress. On
 * success the listener turns the response into label and value arrays for the chart and hands the
 * full response to the detail view. On error it shows the error state. Both callbacks end by
 * hiding progress.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.support.v4.util.Pair;

import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;

public class SportStatisticsTodayPresenter extends SportStatisticsTodayContract.Presenter {

    private static final String TAG = "SportStatisticsTodayPre";

    @Override
    public void getTodayHeartRateData() {
        // The callbacks use this captured view rather than calling getView again. A late response
        // therefore still goes to the same view object.
        final SportStatisticsTodayContract.IView view = getView();
        if (view == null) return;
        view.showProgress();
        LogUtil.d(TAG, "start getHeartRateStatistics");
        ApiMethods.getHeartRateStatistics(new NewObserver<TodayHeartRateResponse>(new NewHttpListener<TodayHeartRateResponse>() {
            @Override
            protected void onNext(TodayHeartRateResponse response) {
                // A null list shows the error state and hides progress, with no chart data.
                // An empty list goes on to getXYArrays.
                if (response.data.heartRateReq == null) {
                    LogUtil.d(TAG, "getHeartRateStatistics return null, should be []");
                    view.showError();
                    view.hideProgress();
                    return;
                }
                // first is the String array passed as chart labels and second the float array of
                // values, in the order setChartData takes them.
                Pair<String[], float[]> arrays = TodayHeartRateResponse.getXYArrays(response);
                view.setChartData(arrays.first, arrays.second);
                // The whole response also goes to the view for the detail panel, after the chart
                // data is set.
                view.setHeartDetail(response);
                view.hideProgress();
                LogUtil.d(TAG, "getHeartRateStatistics success. %s", response);
            }

            @Override
            protected void onError(TodayHeartRateResponse response) {
                view.showError();
                view.hideProgress();
                LogUtil.d(TAG, "getHeartRateStatistics fail. %s", response);
            }
        }));
    }

    @Override
    public void getTodaySleepStatistics() {
        final SportStatisticsTodayContract.IView view = getView();
        // With no view attached, no request is sent and progress is never shown.
        if (view == null) return;
        view.showProgress();
        LogUtil.d(TAG, "start getSleepStatistics");
        ApiMethods.getSleepStatistics(new NewObserver<TodaySleepResponse>(new NewHttpListener<TodaySleepResponse>() {
            @Override
            protected void onNext(TodaySleepResponse response) {
                // A null minute list is handled like the null heart-rate list above, but it is
                // logged as a warning. The view gets the error state and hidden progress, and no
                // chart data is set.
                if (response.data.minuteInfo == null) {
                    LogUtil.w(TAG, "getSleepStatistics return null, should be []");
                    view.showError();
                    view.hideProgress();
                    return;
                }
                // Unlike the heart-rate path, success is logged before the arrays are built.
                LogUtil.d(TAG, "getSleepStatistics success. %s", response);
                Pair<String[], float[]> arrays = TodaySleepResponse.getXYArrays(response);
                view.setChartData(arrays.first, arrays.second);
                view.setSleepDetail(response);
                view.hideProgress();
            }

            @Override
            protected void onError(TodaySleepResponse response) {
                view.showError();
                view.hideProgress();
                LogUtil.d(TAG, "getSleepStatistics fail. %s", response);
            }
        }));
    }

}
