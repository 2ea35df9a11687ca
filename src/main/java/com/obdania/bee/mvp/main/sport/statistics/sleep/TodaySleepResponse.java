/*
 * Model of one day's sleep response. data groups the summary info, the cycle list, the sleep
 * sections and per-minute samples. getXYArrays turns the minute samples into two parallel arrays.
 */
package com.obdania.bee.mvp.main.sport.statistics.sleep;

import android.support.v4.util.Pair;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class TodaySleepResponse extends NewBaseRespone {

  public DataWrapper data;

  /**
   * Index i of both arrays comes from the same minute item, so the labels and values line up. An
   * empty minute list gives two empty arrays, while a null response, data or minuteInfo throws.
   */
  public static Pair<String[], float[]> getXYArrays(TodaySleepResponse response) {
    List<MinuteInfoItem> minuteInfo = response.data.minuteInfo;

    String[] xStrArr = new String[minuteInfo.size()];
    float[] yFloatArr = new float[minuteInfo.size()];

    for (int i = 0; i < minuteInfo.size(); i++) {
      xStrArr[i] = minuteInfo.get(i).minuteTimeStamp;
      yFloatArr[i] = minuteInfo.get(i).avgstepNumber;
    }

    return new Pair<>(xStrArr, yFloatArr);
  }

  public static final class DataWrapper {
    public SleepInfo sleepInfo;
    /**
     * SleepDetailFragment copies this list into its adapter and treats null as no cycles.
     */
    public List<CycleListItem> sycleList;
    public List<String> sleepSection;
    public List<MinuteInfoItem> minuteInfo;
  }

  public static final class SleepInfo {
    public int sleepMinute;
    public String deep;
    public String shallow;
    public String recordDate;
    public String cycleNumber;
    public float sleepTarget;
    public String wakeTimePercent;
    public int wakeTime;
    public int recumbentTime;
  }

  public static final class CycleListItem {
    public String dateTime;
    public String info;
    public int range;
  }

  public static final class MinuteInfoItem {
    public String minuteTimeStamp;
    public float avgstepNumber;
  }
}
