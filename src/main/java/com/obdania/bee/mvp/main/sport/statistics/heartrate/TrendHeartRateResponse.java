/*
 * Maps a heart-rate trend response: data lists DataItems with a record time, day and week strings
 * and a heart rate. Each item exposes weekDate and day through IWeekDate for
 * WeekDateAxisValueFormatter.
 */
package com.obdania.bee.mvp.main.sport.statistics.heartrate;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.statistics.WeekDateAxisValueFormatter;

import java.util.List;

public class TrendHeartRateResponse extends NewBaseRespone {

  public List<DataItem> data;

  public static class DataItem implements WeekDateAxisValueFormatter.IWeekDate{

    public long recordDate;
    public String day;
    public String weekDate;
    public int heartRate;

    @Override
    public String week() {
      return weekDate;
    }

    @Override
    public String date() {
      return day;
    }
  }


  /**
   * Wraps one day's data in the same DataWrapper type that TodayHeartRateResponse uses.
   */
  public static class TrendHeartRateResponseOneDay extends NewBaseRespone {

    public DataWrapper data;


    public static class DataWrapper {
      public TodayHeartRateResponse.DataWrapper dayData;
    }
  }
}
