/*
 * Holds the reply of a step-trend request: a base response whose data carries one integer target
 * and a list of trend entries, each with a step total, a long record date and two strings. All
 * members are plain getters and setters with no checks. Until a setter runs, data, the list and
 * the strings are null and the numbers are zero, so readers must handle both.
 */
package com.obdania.bee.mvp.main.sport.statistics.step.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class StepTrendDataRespone extends NewBaseRespone{

    /**
     * Null until setData runs or the deserializer fills it; the getter does not substitute an
     * empty object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int target;
        /**
         * Order and length are whatever the response supplied; nothing here sorts, copies or
         * limits the list.
         */
        private List<StepNumberTrendBean> stepNumberTrend;

        public int getTarget() {
            return target;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public List<StepNumberTrendBean> getStepNumberTrend() {
            return stepNumberTrend;
        }

        public void setStepNumberTrend(List<StepNumberTrendBean> stepNumberTrend) {
            this.stepNumberTrend = stepNumberTrend;
        }

        /**
         * One point of the trend. The record date is kept as a long and the two date-like values
         * as strings, and the class does no conversion between them.
         */
        public static class StepNumberTrendBean {

            private int totalSteps;
            private long recordDate;
            private String weekDate;
            private String day;

            public int getTotalSteps() {
                return totalSteps;
            }

            public void setTotalSteps(int totalSteps) {
                this.totalSteps = totalSteps;
            }

            public long getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(long recordDate) {
                this.recordDate = recordDate;
            }

            public String getWeekDate() {
                return weekDate;
            }

            public void setWeekDate(String weekDate) {
                this.weekDate = weekDate;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }
        }
    }
}
