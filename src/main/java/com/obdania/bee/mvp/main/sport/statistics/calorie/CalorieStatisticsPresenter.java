/*
 * Fetches four kinds of calorie statistics from the server and hands each result to the view.
 * Every request method follows the same steps. It builds a listener typed to the expected
 * response, wraps it in a NewObserver and passes that to the matching ApiMethods call. The call
 * returns at once, and the data reaches the view later, when the listener's onNext runs. The
 * requests share only the view reference and can be made in any order.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieDayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayChartsData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTrendsChartsData;

public class CalorieStatisticsPresenter implements CalorieStatisticsContract.Presenter {
    /**
     * View given at construction. Each successful response is delivered to one of its show
     * methods.
     */
    CalorieStatisticsContract.View mView;

    public CalorieStatisticsPresenter(CalorieStatisticsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void requestTodayChartsData() {
        // The listener type fixes the response type: CalorieTodayChartsData here, passed whole to
        // showTodayChartsData.
        NewHttpListener<CalorieTodayChartsData> newHttpListener = new NewHttpListener<CalorieTodayChartsData>() {
            @Override
            protected void onNext(CalorieTodayChartsData calorieTodayChartsData) {
                mView.showTodayChartsData(calorieTodayChartsData);
            }

            @Override
            protected void onError(CalorieTodayChartsData calorieTodayChartsData) {

            }
        };
        NewObserver stepTodayChartsDataObserver = new NewObserver<>(newHttpListener);
        // Returns without waiting for the response. The view is updated only when onNext above
        // runs.
        ApiMethods.getCaloriesTodayChartsData(stepTodayChartsDataObserver);
    }

    @Override
    public void requestTodayTotalData() {
        NewHttpListener<CalorieTodayTotalData> newHttpListener = new NewHttpListener<CalorieTodayTotalData>() {
            @Override
            protected void onNext(CalorieTodayTotalData calorieTodayTotalData) {
                mView.showTodayTotalData(calorieTodayTotalData);
            }

            @Override
            protected void onError(CalorieTodayTotalData calorieTodayTotalData) {

            }
        };
        NewObserver stepTodayTotalDataObserver = new NewObserver<>(newHttpListener);
        // Same flow as the chart request, but for the day's totals, which go to
        // showTodayTotalData.
        ApiMethods.getCaloriesTodayToalData(stepTodayTotalDataObserver);
    }

    @Override
    public void requestTrendData() {
        NewHttpListener<CalorieTrendsChartsData> newHttpListener = new NewHttpListener<CalorieTrendsChartsData>() {
            @Override
            protected void onNext(CalorieTrendsChartsData calorieTrendsChartsData) {
                mView.showTrendData(calorieTrendsChartsData);
            }

            @Override
            protected void onError(CalorieTrendsChartsData calorieTrendsChartsData) {

            }
        };
        NewObserver trendsChartsDataObserver = new NewObserver<>(newHttpListener);
        // Trend data goes to showTrendData. That data feeds the multi-day chart, not the today
        // views.
        ApiMethods.getCaloriesTrendsData(trendsChartsDataObserver);
    }

    @Override
    public void requestDataByDate(String simpleteDate) {
        NewHttpListener<CalorieDayTotalData> newHttpListener = new NewHttpListener<CalorieDayTotalData>() {
            @Override
            protected void onNext(CalorieDayTotalData calorieDayTotalData) {
                mView.showDayTotalData(calorieDayTotalData);
            }

            @Override
            protected void onError(CalorieDayTotalData calorieDayTotalData) {

            }
        };
        NewObserver newObserver = new NewObserver<>(newHttpListener);
        ApiMethods.getCaloriesStatisticsByDate(newObserver, simpleteDate);
    }
}
