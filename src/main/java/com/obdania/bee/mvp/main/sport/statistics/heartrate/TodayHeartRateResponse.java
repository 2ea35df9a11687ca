/*
 * Maps today's heart-rate response: data holds the average, the zone borders and names, exercise
 * and rest entries as strings, and a list of dated averages. getXYArrays turns that list into two
 * parallel arrays.
 */
package com.obdania.bee.mvp.main.sport.statistics.heartrate;

import android.support.v4.util.Pair;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class TodayHeartRateResponse extends NewBaseRespone {


  public DataWrapper data;

  public static final class DataWrapper {

    public String dateTime;
    public int avgheartrate;
    public int[] heartRateZones;
    public String[] heartRateZonesInfo;
    public List<String> exerciseHeartRate;
    public List<String> hearRateRest;

    public List<HeartRateReqItem> heartRateReq;
    public static final class HeartRateReqItem {
      public String date;
      public float heartRateAvg;
    }
  }

  /**
   * Both arrays have one entry per heartRateReq item, in list order, with the date in x and the
   * average in y. An empty list gives two empty arrays; a null data or list throws
   * NullPointerException.
   */
  public static Pair<String[], float[]> getXYArrays(TodayHeartRateResponse response) {
    List<DataWrapper.HeartRateReqItem> heartRateReq = response.data.heartRateReq;
    String[] xValues = new String[heartRateReq.size()];
    float[] yValues = new float[heartRateReq.size()];
    for (int m = 0;m < heartRateReq.size();m++) {
      xValues[m] = heartRateReq.get(m).date;
      yValues[m] = heartRateReq.get(m).heartRateAvg;
    }
    return new Pair<>(xValues, yValues);
  }
}
