/*
 * Models the weekly heart-rate response. HeartRateResponse holds a DataWrapper with the target,
 * parallel threshold and description arrays, the week's items and today's not-worn minutes.
 * HeartRateItem exposes recordDate and heartRate through IHeartRateCalories, so chart helpers can
 * handle it like other daily values.
 */
package com.obdania.bee.mvp.main.sport.heartrate;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.common.IHeartRateCalories;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

import java.util.List;

public class HeartRateDataContract {

    public static class HeartRateItem implements IHeartRateCalories {
        /**
         * HeartRateFragment passes this to MPAndroidChartUtils.getToday as the default item. Its
         * fields keep Java defaults: null date and zero rates.
         */
        public static final HeartRateItem EMPTY = new HeartRateItem();
        public String recordDate;
        public int heartRate;
        public int targetHeartRate;

        @Override
        public String date() {
            return recordDate;
        }

        @Override
        public int value() {
            return heartRate;
        }

        public static class HeartRateResponse extends NewBaseRespone {
            public HeartRateDataContract.HeartRateItem.DataWrapper data;
        }

        public static class DataWrapper {
            public TargetDataItem.Target target;
            /**
             * Thresholds read with heartRateinfo by HeartRateFragment.getHeartRateRangeDesc, which
             * needs at least one more description than there are thresholds here.
             */
            public int[] heartRate;
            public String[] heartRateinfo;
            public List<HeartRateDataContract.HeartRateItem> weekHeartRateList;
            public int todayNotWearMinute;
        }
    }

}
