/*
 * Defines the trend screen's contract. The presenter loads heart-rate or sleep trend lists plus
 * one day's info for a chosen time. The view receives trend responses for its charts and
 * today-style responses for its detail panel.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TrendHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TrendSleepResponse;
import com.mivavia.android_utils.mvp.BasePresenter;
import com.mivavia.android_utils.mvp.BaseView;

public class SportStatisticsTrendContract {

    public interface IView extends BaseView {

        void setHeartRateTrend(TrendHeartRateResponse response);

        void setSleepTrend(TrendSleepResponse response);

        void setHeartDetail(TodayHeartRateResponse response);

        void setSleepDetail(TodaySleepResponse response);
    }

    public abstract static class Presenter extends BasePresenter<IView> {


        public abstract void getHeartRateTrendData();

        /**
         * The fragment passes the tapped point's record time, formatted by
         * DateUtils.formatTimeMilliSecond.
         */
        public abstract void getHeartRateTrendInfo(String currentTime);

        public abstract void getSleepTrendData();

        public abstract void getSleepTrendInfo(String currentTime);
    }
}
