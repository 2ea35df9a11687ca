/*
 * Pairs three presenter requests with three view callbacks: today's step data, data for a given
 * date string, and trend data. Each result reaches the view as its own response type.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import com.obdania.bee.mvp.main.sport.statistics.step.model.StepTrendDataRespone;

public interface StepStatisticsContract {

    interface Presenter {
        public void requestData();

        public void requestDataByDate(String date);

        public void requestStepTrendData();
    }

    interface View {
        public void showTodayData(StepTodayRespone stepDayDataRespone);

        /**
         * The day-level StepDayDataRespone arrives here, while today's data uses StepTodayRespone
         * instead.
         */
        public void showTrendDayData(StepDayDataRespone stepDayDataRespone);

        public void showTrendChartData(StepTrendDataRespone stepTrendDataRespone);
    }
}
