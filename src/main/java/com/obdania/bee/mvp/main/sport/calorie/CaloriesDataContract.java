/*
 * Models the replies the calories screen shows: CaloriesRankResponse carries rank counts and a
 * best record, and CaloriesItem.CaloriesResponse carries the week's items with base calories,
 * today's rank and the target. CaloriesItem exposes its date and sportCalories through
 * IHeartRateCalories for the chart helpers, and keeps targetCalories as the threshold the
 * fragments color bars against.
 */
package com.obdania.bee.mvp.main.sport.calorie;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.common.IHeartRateCalories;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

import java.util.List;

public class CaloriesDataContract {

    public final static class CaloriesRankResponse extends NewBaseRespone {
        public DataWrapper data;

        public final static class DataWrapper {
            public int bottomTimes;
            public int firstTimes;
            public BestRecord bestRecord;
        }

        public final static class BestRecord {
            public int bestRecord;
            public String recordDate;
        }
    }

    public static final class CaloriesItem implements IHeartRateCalories {

        /**
         * Shared fallback with a null date and zero values, passed to getToday by both fragments.
         */
        public static CaloriesItem EMPTY = new CaloriesItem();

        public String recordDate;
        /**
         * Returned by value(), so it becomes the bar height on the chart.
         */
        public int sportCalories;
        public int targetCalories;

        @Override
        public String date() {
            return recordDate;
        }

        @Override
        public int value() {
            return sportCalories;
        }

        public final static class CaloriesResponse extends NewBaseRespone {
            public DataWrapper data;


            public final static class DataWrapper {
                public int baseCalory;
                public int todayRank;
                public List<CaloriesItem> sportCalories;
                public TargetDataItem.Target target;
            }
        }
    }
}
