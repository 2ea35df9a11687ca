/*
 * Defines the calorie statistics MVP pair: the presenter offers four requests, for today's chart,
 * today's totals, the trend chart and one date's totals, and the view has one display method for
 * each result model.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieDayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayChartsData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTrendsChartsData;

/**
 * 统计.卡路里fragment，mvp接口
 */
public interface CalorieStatisticsContract {
    interface  View{

        void showTodayChartsData(CalorieTodayChartsData data);

        void showTodayTotalData(CalorieTodayTotalData data);

        void showTrendData(CalorieTrendsChartsData data);

        void showDayTotalData(CalorieDayTotalData data);

    }

    interface Presenter{

        void requestTodayChartsData();

        void requestTodayTotalData();

        void requestTrendData();

        /**
         * The date is a string; the fragment sends either the date selected on the trend chart or
         * today's date string.
         */
        void requestDataByDate(String date);

    }
}
