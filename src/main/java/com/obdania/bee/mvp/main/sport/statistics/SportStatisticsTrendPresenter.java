/*
 * Loads heart-rate and sleep trend data for the statistics trend screen and hands each result to
 * the contract's view. Each of the four request methods follows the same sequence. It takes the
 * current view and stops if none is attached, then shows progress. It then starts an ApiMethods
 * call whose NewHttpListener callbacks either push the response to the view or show an error,
 * hiding progress in both branches. The callbacks use the view captured when the request started,
 * so the presenter keeps no per-request state of its own.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TrendHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TrendSleepResponse;

/**
 * 统计.心率、睡眠趋势presenter
 */
public class SportStatisticsTrendPresenter extends SportStatisticsTrendContract.Presenter{

    private static final String TAG="SportStatisticsTrend";
    /**
     * Fetches the whole heart-rate trend, with no date argument, and passes the response unchanged
     * to setHeartRateTrend.
     */
    @Override
    public void getHeartRateTrendData() {
        SportStatisticsTrendContract.IView view = getView();
        // With no view attached, no request is sent and showProgress is never called, so there is
        // no progress indicator waiting for a matching hide.
        if (view == null) return;
        view.showProgress();
        LogUtil.d(TAG,"getHeartRateTrendData start");
        ApiMethods.getHeartRateTrend(new NewObserver<TrendHeartRateResponse>(new NewHttpListener<TrendHeartRateResponse>() {
            @Override
            protected void onNext(TrendHeartRateResponse trendHeartRateResponse) {
                LogUtil.d(TAG,"getHeartRateTrendData success %s",trendHeartRateResponse);
                view.setHeartRateTrend(trendHeartRateResponse);
                view.hideProgress();
            }

            @Override
            protected void onError(TrendHeartRateResponse trendHeartRateResponse) {
                LogUtil.d(TAG,"getHeartRateTrendData fail %s",trendHeartRateResponse);
                view.hideProgress();
                view.showError();
            }
        }));
    }

    /**
     * Fetches heart-rate detail for one date; the date string is passed to ApiMethods as given,
     * after the observer.
     */
    @Override
    public void getHeartRateTrendInfo(String date) {
        SportStatisticsTrendContract.IView view = getView();
        if (view == null) return;
        view.showProgress();
        LogUtil.d(TAG,"getHeartRateTrendInfo start date(%s)",date);
        ApiMethods.getHeartRateTrendInfo(new NewObserver<TrendHeartRateResponse.TrendHeartRateResponseOneDay>(new NewHttpListener<TrendHeartRateResponse.TrendHeartRateResponseOneDay>() {
            @Override
            protected void onNext(TrendHeartRateResponse.TrendHeartRateResponseOneDay trendHeartRateResponse) {
                LogUtil.d(TAG,"getHeartRateTrendInfo success %s",trendHeartRateResponse);
                //复用今日模型
                TodayHeartRateResponse response = new TodayHeartRateResponse();
                response.data = trendHeartRateResponse.data.dayData;
                view.setHeartDetail(response);
                view.hideProgress();
            }

            @Override
            protected void onError(TrendHeartRateResponse.TrendHeartRateResponseOneDay trendHeartRateResponse) {
                LogUtil.d(TAG,"getHeartRateTrendInfo fail %s",trendHeartRateResponse);
                view.showError();
                view.hideProgress();
            }
        }),date);
    }

    /**
     * Fetches the whole sleep trend and passes the response unchanged to setSleepTrend.
     */
    @Override
    public void getSleepTrendData() {
        SportStatisticsTrendContract.IView view = getView();
        if (view == null) return;
        view.showProgress();
        LogUtil.d(TAG,"getSleepTrendData start");
        ApiMethods.getSleepTrendData(new NewObserver<TrendSleepResponse>(new NewHttpListener<TrendSleepResponse>() {
            @Override
            protected void onNext(TrendSleepResponse response) {
                LogUtil.d(TAG,"getSleepTrendData success %s",response);
                view.setSleepTrend(response);
                view.hideProgress();
            }

            @Override
            protected void onError(TrendSleepResponse response) {
                LogUtil.d(TAG,"getSleepTrendData fail %s",response);
                view.hideProgress();
                view.showError();
            }
        }));
    }

    /**
     * Fetches one date's sleep detail; unlike the heart-rate version, the call already answers
     * with the today model, so the response goes straight to setSleepDetail without conversion.
     */
    @Override
    public void getSleepTrendInfo(String date) {
        SportStatisticsTrendContract.IView view = getView();
        if (view == null) return;
        view.showProgress();
        LogUtil.d(TAG,"getSleepTrendInfo start date(%s)",date);
        ApiMethods.getSleepTrendInfo(new NewObserver<TodaySleepResponse>(new NewHttpListener<TodaySleepResponse>() {
            @Override
            protected void onNext(TodaySleepResponse response) {
                LogUtil.d(TAG,"getSleepTrendInfo success %s",response);
                view.setSleepDetail(response);
                view.hideProgress();
            }

            @Override
            protected void onError(TodaySleepResponse response) {
                LogUtil.d(TAG,"getSleepTrendInfo fail %s",response);
                view.hideProgress();
                view.showError();
            }
        }),date);
    }
}
