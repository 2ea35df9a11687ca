/*
 * Groups the reply models that StepFragment reads. A per-day step record nests the day-data
 * response, which holds the target, the day list and a rank. A recording pair nests the
 * best-recording response. Fields are public and are read directly, with no accessors.
 */
package com.obdania.bee.mvp.main.sport.step;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

import java.util.List;

public class StepDataContract {

    public static final class StepDayData {
        public int dayDistance;
        /**
         * StepFragment compares this with Date.getTime() values, so it is read as epoch
         * milliseconds that fall within a day.
         */
        public long recordDate;
        public int sportCalories;
        public int totalSteps;
        /**
         * All fields keep their zero defaults. getTodyData returns this shared instance when no
         * record falls in today, so today's numbers display as zero.
         */
        public static StepDayData EMPTY = new StepDayData();

        public static final class StepDayResponse extends NewBaseRespone {
            public DataWrapper data;

            public static final class DataWrapper {
                public TargetDataItem.Target target;
                public List<StepDayData> dayDatas;
                public int stepCountRank;
            }

        }
    }

    public static final class Recording {
        public int distance;
        public int value;
        public long date;

        public static final class BestRecordingResponse extends NewBaseRespone {
            public DataWrapper data;

            public static final class DataWrapper {
                public Recording distance;
                public Recording recording;
                public String firstNumber;
                public String lastNumber;
            }
        }
    }


}
