/*
 * Models today's calorie chart response as a list of DataBean points, each pairing an average
 * sport calorie value with its time stamp kept as an unparsed string.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

/**
 * 今日运动热量图表数据: 每 15 分钟一项
 */
public class CalorieTodayChartsData extends NewBaseRespone {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private float avgSportCalories;
        private String minuteTimeStamp;

        public float getAvgSportCalories() {
            return avgSportCalories;
        }

        public String getMinuteTimeStamp() {
            return minuteTimeStamp;
        }
    }
}
