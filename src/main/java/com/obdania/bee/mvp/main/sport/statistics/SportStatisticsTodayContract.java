/*
 * Defines the contract between the today statistics page and its presenter. The presenter offers
 * separate loads for today's heart rate data and sleep data. The view receives chart arrays, limit
 * lines and the detail response for each type. ILimitLine carries a value and a label, which the
 * view turns into horizontal lines on the chart.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.mivavia.android_utils.mvp.BasePresenter;
import com.mivavia.android_utils.mvp.BaseView;

import java.util.List;

/**
 * @desribe：睡眠和心率统计的接口定义
 */

public class SportStatisticsTodayContract {

    public interface ILimitLine {

        float value();

        String desc();
    }

    public static abstract class Presenter extends BasePresenter<IView> {

        public abstract void getTodayHeartRateData();

        public abstract void getTodaySleepStatistics();
    }

    public interface IView extends BaseView {

        void setChartData(String[] timeArr, float[] dataArr);

        void setLimit(List<SportStatisticsTodayContract.ILimitLine> limitLines);

        void setHeartDetail(TodayHeartRateResponse result);

        void setSleepDetail(TodaySleepResponse result);
    }
}
