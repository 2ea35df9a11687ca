/*
 * Holds the parsed reply for one day's wear record: summary totals, completion figures and a list
 * of timed entries. WearRecordActivity.showData reads it. Both data and wearDiaryDtoList may be
 * null, and showData checks each before use.
 */
package com.obdania.bee.mvp.main.sport.wearrecord;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class WearRecordDataRespone extends NewBaseRespone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The three completion fields are cast to int for the progress rings in showData, so any
         * fraction is dropped.
         */
        private double caloryCompletion;
        /**
         * Total sleep in minutes, which showData splits into hours and minutes.
         */
        private int daySleepMinute;
        /**
         * Step count, shown with the 步 suffix.
         */
        private int dayWsteps;
        private float sleepCompletion;
        /**
         * Calories, shown with the 大卡 suffix.
         */
        private int sportCalories;
        private double wstepCompletion;
        /**
         * When this is null, showData skips the adapter update and the old rows stay.
         */
        private List<WearDiaryDtoListBean> wearDiaryDtoList;

        public double getCaloryCompletion() {
            return caloryCompletion;
        }

        public void setCaloryCompletion(double caloryCompletion) {
            this.caloryCompletion = caloryCompletion;
        }

        public int getDaySleepMinute() {
            return daySleepMinute;
        }

        public void setDaySleepMinute(int daySleepMinute) {
            this.daySleepMinute = daySleepMinute;
        }

        public int getDayWsteps() {
            return dayWsteps;
        }

        public void setDayWsteps(int dayWsteps) {
            this.dayWsteps = dayWsteps;
        }

        public float getSleepCompletion() {
            return sleepCompletion;
        }

        public void setSleepCompletion(float sleepCompletion) {
            this.sleepCompletion = sleepCompletion;
        }

        public int getSportCalories() {
            return sportCalories;
        }

        public void setSportCalories(int sportCalories) {
            this.sportCalories = sportCalories;
        }

        public double getWstepCompletion() {
            return wstepCompletion;
        }

        public void setWstepCompletion(double wstepCompletion) {
            this.wstepCompletion = wstepCompletion;
        }

        public List<WearDiaryDtoListBean> getWearDiaryDtoList() {
            return wearDiaryDtoList;
        }

        public void setWearDiaryDtoList(List<WearDiaryDtoListBean> wearDiaryDtoList) {
            this.wearDiaryDtoList = wearDiaryDtoList;
        }

        public static class WearDiaryDtoListBean {

            /**
             * The adapter shows time, status and actualValue as they are, in the row's three text
             * views.
             */
            private String actualValue;
            private String status;
            private String time;

            public String getActualValue() {
                return actualValue;
            }

            public void setActualValue(String actualValue) {
                this.actualValue = actualValue;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
