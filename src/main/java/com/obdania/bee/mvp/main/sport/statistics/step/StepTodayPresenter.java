/*
 * Presenter that fetches step statistics through ApiMethods and hands each successful response to
 * the contract's view. Each request method builds an anonymous NewHttpListener, wraps it in a
 * NewObserver and passes it to the matching ApiMethods call, so results arrive later through
 * onNext or onError rather than as return values. mView is set once in the constructor and used
 * from every callback.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.statistics.step.model.StepTrendDataRespone;

public class StepTodayPresenter implements StepStatisticsContract.Presenter {
    StepStatisticsContract.View mView;

    public StepTodayPresenter(StepStatisticsContract.View view) {
        mView = view;
    }

    @Override
    public void requestData() {
        NewHttpListener<StepTodayRespone> newHttpListener = new NewHttpListener<StepTodayRespone>() {

            @Override
            protected void onNext(StepTodayRespone respone) {
                mView.showTodayData(respone);
            }

            @Override
            protected void onError(StepTodayRespone respone) {

            }
        };
        // The request starts here; the listener above runs when it completes.
        ApiMethods.getStepTodayStatisticsData(new NewObserver<>(newHttpListener));
    }

    @Override
    public void requestDataByDate(String date) {
        NewHttpListener<StepDayDataRespone> newHttpListener = new NewHttpListener<StepDayDataRespone>() {

            @Override
            protected void onNext(StepDayDataRespone respone) {
                mView.showTrendDayData(respone);
            }

            @Override
            protected void onError(StepDayDataRespone respone) {

            }
        };
        // date is passed through untouched, so callers must already hold it in the form
        // getStepDayStatisticsData sends.
        ApiMethods.getStepDayStatisticsData(new NewObserver<>(newHttpListener), date);
    }
    @Override
    public void requestStepTrendData() {


        NewHttpListener<StepTrendDataRespone> newHttpListener = new NewHttpListener<StepTrendDataRespone>() {
            @Override
            protected void onNext(StepTrendDataRespone respone) {
                mView.showTrendChartData(respone);
            }

            @Override
            protected void onError(StepTrendDataRespone respone) {
                // A network failure comes as null. Either way the chart, also one whose view comes
                // later, swaps its loading text for the no-data text.
                mView.showTrendChartData(respone != null ? respone : new StepTrendDataRespone());
            }
        };

        // Both callbacks of this request call showTrendChartData, so the view hears of success and
        // of failure.
        ApiMethods.getStepTrendData(new NewObserver<>(newHttpListener));
    }
}
