/*
 * Holds calorie trend data as a response object whose data is a list of DataBean entries. Each
 * entry has sport calories as an int and three string forms of its date: full date, record date
 * and week date. No method here transforms or checks the values.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class CalorieTrendsChartsData extends NewBaseRespone {

    /**
     * Null until setData is called; the list is stored and returned by reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String fullDate;
        private String recordDate;
        private int sportCalories;
        private String weekDate;

        public String getFullDate() {
            return fullDate;
        }

        public void setFullDate(String fullDate) {
            this.fullDate = fullDate;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public int getSportCalories() {
            return sportCalories;
        }

        public void setSportCalories(int sportCalories) {
            this.sportCalories = sportCalories;
        }

        public String getWeekDate() {
            return weekDate;
        }

        public void setWeekDate(String weekDate) {
            this.weekDate = weekDate;
        }
    }
}
