/*
 * Holds one day's calorie summary as a response object: the inherited NewBaseRespone part plus a
 * single DataBean in data. DataBean carries base, sport and total calories, target completion,
 * rank and the record date string. Each value has a plain getter and setter with no checks and no
 * conversion beyond the int setters noted below.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

public class CalorieDayTotalData extends NewBaseRespone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private float baseCalories;
        private int rank;
        private String recordDate;
        private float sportCalories;
        private float targetCompletion;
        private float totalCalories;

        public float getBaseCalories() {
            return baseCalories;
        }

        public void setBaseCalories(float baseCalories) {
            this.baseCalories = baseCalories;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public float getSportCalories() {
            return sportCalories;
        }

        /**
         * Takes an int, which is widened into the float field, so any value set through this
         * method is a whole number.
         */
        public void setSportCalories(int sportCalories) {
            this.sportCalories = sportCalories;
        }

        public float getTargetCompletion() {
            return targetCompletion;
        }

        public void setTargetCompletion(float targetCompletion) {
            this.targetCompletion = targetCompletion;
        }

        public float getTotalCalories() {
            return totalCalories;
        }

        /**
         * Same as setSportCalories: the int argument is widened to float.
         */
        public void setTotalCalories(int totalCalories) {
            this.totalCalories = totalCalories;
        }
    }
}
