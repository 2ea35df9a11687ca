/*
 * Models today's calorie summary response: data holds one DayCaloriesBean with the day's numeric
 * totals and a list of CaloryListBean rows. The totals are numbers and the rows are all strings,
 * so only the rows can go to a TextView unchanged.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

/**
 * 今日热量汇总: 基础/运动热量与热量记录列表
 */
public class CalorieTodayTotalData extends NewBaseRespone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DayCaloriesBean dayCalories;
        private List<CaloryListBean> caloryList;

        public DayCaloriesBean getDayCalories() {
            return dayCalories;
        }

        public List<CaloryListBean> getCaloryList() {
            return caloryList;
        }

        public static class DayCaloriesBean {
            /**
             * This is declared double while sportCalories is float, so summing the two in Java
             * yields a double.
             */
            private double baseDcalories;
            private float sportCalories;
            private String recordDate;

            public double getBaseDcalories() {
                return baseDcalories;
            }

            public float getSportCalories() {
                return sportCalories;
            }

            public String getRecordDate() {
                return recordDate;
            }
        }

        /**
         * 文本字段: 直接交给 TextView.setText
         */
        public static class CaloryListBean {
            private String timeInterval;
            private String status;
            private String calory;

            public String getTimeInterval() {
                return timeInterval;
            }

            public String getStatus() {
                return status;
            }

            public String getCalory() {
                return calory;
            }
        }
    }
}
