/*
 * Holds one day's step statistics in a response extending NewBaseRespone. The private data field
 * is reached only through getData and setData. The nested DataBean stores the counters as ints and
 * recordDate, stepNumber and wsteps as strings, each with a plain getter and setter that does no
 * checking or conversion.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import com.obdania.bee.framworks.http.NewBaseRespone;

public class StepDayDataRespone extends NewBaseRespone {

    /**
     * Stays null until setData is called or the field is filled in, so callers of getData must
     * allow for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int distance;
        private int totalSteps;
        private String recordDate;
        private int rank;
        /**
         * stepNumber and wsteps are kept as text, unlike totalSteps, so any caller needing a
         * number has to parse them.
         */
        private String stepNumber;
        private int calories;
        private String wsteps;
        private int timeCost;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getTotalSteps() {
            return totalSteps;
        }

        public void setTotalSteps(int totalSteps) {
            this.totalSteps = totalSteps;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getStepNumber() {
            return stepNumber;
        }

        public void setStepNumber(String stepNumber) {
            this.stepNumber = stepNumber;
        }

        public int getCalories() {
            return calories;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public String getWsteps() {
            return wsteps;
        }

        public void setWsteps(String wsteps) {
            this.wsteps = wsteps;
        }

        public int getTimeCost() {
            return timeCost;
        }

        public void setTimeCost(int timeCost) {
            this.timeCost = timeCost;
        }
    }
}
