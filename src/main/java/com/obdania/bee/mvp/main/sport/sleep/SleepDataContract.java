/*
 * Groups the data shapes used for sleep responses. SleepInfoResponse carries one record's totals
 * and a list of per-cycle items. SleepDayItem holds a per-day total and a date, and its nested
 * SleepDayResponse wraps a list of those items plus a target. These types carry no behaviour apart
 * from toString.
 */
package com.obdania.bee.mvp.main.sport.sleep;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

import java.util.List;

public class SleepDataContract {
    public static final class SleepInfoResponse extends NewBaseRespone {

        public DataWrapper data;

        public static final class DataWrapper {
            @Override
            public String toString() {
                // Prints sleepCycles with List.toString, so each element appears through
                // SleepCycleItem's own toString.
                return "DataWrapper{" +
                        "daySleepMinute=" + daySleepMinute +
                        ", recumbentTime=" + recumbentTime +
                        ", sleepCycleNumber=" + sleepCycleNumber +
                        ", sleepCycle=" + sleepCycle +
                        ", wakeTime=" + wakeTime +
                        ", sleepCycles=" + sleepCycles +
                        '}';
            }

            public int daySleepMinute;
            public int recumbentTime;
            public int sleepCycleNumber;
            public int sleepCycle;
            public int wakeTime;
            public List<SleepCycleItem> sleepCycles;
        }

        public static final class SleepCycleItem {
            @Override
            public String toString() {
                return "SleepCycleItem{" +
                        "shallowSleep=" + shallowSleep +
                        ", deepSleep=" + deepSleep +
                        ", floatValue=" + floatValue +
                        ", cycle=" + cycle +
                        ", isHeader=" + isHeader +
                        '}';
            }

            public long shallowSleep;
            public long deepSleep;
            public long floatValue;
            public int cycle;
            public boolean isHeader;
        }
    }

    public static final class SleepDayItem {
        /**
         * One shared instance whose fields stay at their defaults, 0, unless assigned. Because it
         * is shared, a write to it shows through every reference to EMPTY.
         */
        public static SleepDayItem EMPTY = new SleepDayItem();

        @Override
        public String toString() {
            // Lists only the two fields, with recordDate printed as the raw long.
            return "SleepDayItem{" +
                    "daySleepMinute=" + daySleepMinute +
                    ", recordDate=" + recordDate +
                    '}';
        }

        public int daySleepMinute;
        public long recordDate;

        public static final class SleepDayResponse extends NewBaseRespone {
            public DataWrapper data;

            public static final class DataWrapper {
                /**
                 * Each element is a SleepDayItem, the enclosing type, alongside one target for the
                 * whole response.
                 */
                public List<SleepDayItem> dayDatas;
                public TargetDataItem.Target target;
            }
        }
    }
}
