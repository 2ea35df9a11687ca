/*
 * Model of a sleep trend response: data wraps a list of per-day items. Each item implements
 * WeekDateAxisValueFormatter.IWeekDate, so it can be passed wherever that interface is expected.
 */
package com.obdania.bee.mvp.main.sport.statistics.sleep;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.statistics.WeekDateAxisValueFormatter;

import java.util.List;

public class TrendSleepResponse extends NewBaseRespone {
    public DataWrapper data;

    public static class DataWrapper {
        public List<SleepTrendItem> sleepTrend;
    }

    public static class SleepTrendItem implements WeekDateAxisValueFormatter.IWeekDate{
        public int recumbentTime;
        public String day;
        public String weekDate;
        public long recordDate;

        @Override
        public String week() {
            // week() returns weekDate and date() returns day; recordDate and recumbentTime are not
            // used by either method.
            return weekDate;
        }

        @Override
        public String date() {
            return day;
        }
    }
}
