/*
 * Holds the response for today's step statistics as nested plain data objects with getter and
 * setter pairs, on top of whatever NewBaseRespone carries. The payload sits in a single DataBean,
 * which groups one TotalStepNumberBean, a list of StepNumberInfoBean and a list of MinuteBean.
 * StepTodayPresenter passes an instance straight to the view's showTodayData; nothing in these
 * classes checks or converts values.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class StepTodayRespone extends NewBaseRespone {

    /**
     * Null until setData runs, so callers of getData() must check it before reading nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three parts of the payload; each field is null until its setter runs, and the two
     * lists may be empty.
     */
    public static class DataBean {

        private TotalStepNumberBean totalStepNumber;
        private List<StepNumberInfoBean> stepNumberInfo;
        /**
         * Minute-level points, kept in stored order; nothing here sorts them.
         */
        private List<MinuteBean> minute;

        public TotalStepNumberBean getTotalStepNumber() {
            return totalStepNumber;
        }

        public void setTotalStepNumber(TotalStepNumberBean totalStepNumber) {
            this.totalStepNumber = totalStepNumber;
        }

        /**
         * Summary figures for one record; int fields read 0 and String fields null when never set.
         */
        public static class TotalStepNumberBean {
            private int distance;
            private int totalSteps;
            /**
             * recordDate is kept as a String here, unlike the long record date of the trend
             * response, so it needs parsing before any date arithmetic.
             */
            private String recordDate;
            private int rank;
            /**
             * stepNumber is a String alongside the int totalSteps; nothing here keeps the two
             * consistent.
             */
            private String stepNumber;
            private int calories;

            private int wsteps;//总走(步)
            private int timeCost;//时长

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

            public int getWsteps() {
                return wsteps;
            }

            public void setWsteps(int wsteps) {
                this.wsteps = wsteps;
            }

            public int getTimeCost() {
                return timeCost;
            }

            public void setTimeCost(int timeCost) {
                this.timeCost = timeCost;
            }
        }

        public List<StepNumberInfoBean> getStepNumberInfo() {
            return stepNumberInfo;
        }

        public void setStepNumberInfo(List<StepNumberInfoBean> stepNumberInfo) {
            this.stepNumberInfo = stepNumberInfo;
        }

        public List<MinuteBean> getMinute() {
            return minute;
        }

        public void setMinute(List<MinuteBean> minute) {
            this.minute = minute;
        }

        /**
         * One entry of stepNumberInfo, with its own totalSteps, dayDistance and sportCalories per
         * dateTime; the getters and setters do no checking, so state, url and dateTime hold
         * whatever strings were stored.
         */
        public static class StepNumberInfoBean {
            private String url;
            private String dateTime;
            private String state;
            private int totalSteps;
            private int dayDistance;
            private int sportCalories;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public int getSportCalories() {
                return sportCalories;
            }

            public void setSportCalories(int sportCalories) {
                this.sportCalories = sportCalories;
            }

            public int getTotalSteps() {
                return totalSteps;
            }

            public void setTotalSteps(int totalSteps) {
                this.totalSteps = totalSteps;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getDayDistance() {
                return dayDistance;
            }

            public void setDayDistance(int dayDistance) {
                this.dayDistance = dayDistance;
            }
        }

        /**
         * One point of the minute list: an average stored as a double, so it can be fractional,
         * paired with a timestamp kept as a String.
         */
        public static class MinuteBean {

            private double avgstepNumber;
            private String minuteTimeStamp;

            public String getMinuteTimeStamp() {
                return minuteTimeStamp;
            }

            public void setMinuteTimeStamp(String minuteTimeStamp) {
                this.minuteTimeStamp = minuteTimeStamp;
            }

            public double getAvgstepNumber() {
                return avgstepNumber;
            }

            public void setAvgstepNumber(double avgstepNumber) {
                this.avgstepNumber = avgstepNumber;
            }
        }
    }
}
