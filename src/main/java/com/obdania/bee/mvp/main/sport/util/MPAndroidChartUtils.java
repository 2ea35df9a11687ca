/*
 * Builds bar chart data for a seven-day window from dated values, colours the bars by whether they
 * meet a target, and finds today's entry. createYVals turns IHeartRateCalories items into BarEntry
 * values indexed by day. getBarColors or getHeartRateBarColors then colour those entries in the
 * same order.
 */
package com.obdania.bee.mvp.main.sport.util;

import android.content.res.Resources;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.mvp.main.sport.common.IHeartRateCalories;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class MPAndroidChartUtils {
    public static ArrayList<BarEntry> createYVals(List<IHeartRateCalories> data) {
        // Null or empty input returns null, not an empty list.
        if (data == null || data.size() == 0) {
            return null;
        }
        ArrayList<BarEntry> yVals = new ArrayList<>();
        long now = DateUtils.getToday().getTime();
        // The window starts six days in milliseconds before DateUtils.getToday, and each step
        // covers one day.
        now -= 6 * 86400000L;

        // Expects items sorted by ascending date. Example: with items for days -6 and -4, day -6
        // gets its value at index 0. Day -5 gets 0 at index 1 and the same item is retried. Day -4
        // gets its value at index 2, and the loop then ends, so no bars follow the last item.
        for (int i = 0, size = data.size(), index = 0; i < size; i++) {
            IHeartRateCalories has = data.get(i);
            long datetime = DateUtils.parseDate(has.date()).getTime();

            if (datetime >= now && datetime < (now + 86400000L)) {
                BarEntry entry = new BarEntry(index, has.value());
                yVals.add(entry);
            } else if (datetime < now) {
                // Older items are skipped without advancing the day, which also drops a second
                // item for a day already filled.
                continue;
            } else {
                //异常情况，对于没有数据的日期，置0
                BarEntry entry = new BarEntry(index, 0);
                yVals.add(entry);
                // Re-examines the same item against the next day.
                i--;
            }
            now += 86400000L;
            index++;
        }

        return yVals;
    }

    public static int[] getBarColors(ArrayList<BarEntry> yVals, Comparable<Float> target) {
        int[] barColors = new int[yVals.size()];
        int i = 0;
        Resources resources = BGIApp.getInstance().getResources();
        for (BarEntry barEntry : yVals) {
            // A bar counts as reached when the target is less than or equal to its value.
            if (target.compareTo(barEntry.getY()) <= 0) {
                barColors[i] = resources.getColor(R.color.bar_color_reached);
            } else {
                barColors[i] = resources.getColor(R.color.bar_color_unreach);
            }
            i++;
        }
        return barColors;
    }

    public static int[] getHeartRateBarColors(ArrayList<BarEntry> yVals, Comparable<Float> target) {
        int[] barColors = new int[yVals.size()];
        int i = 0;
        Resources resources = BGIApp.getInstance().getResources();
        for (BarEntry barEntry : yVals) {
            // The colours are inverted for heart rate: a value at or above the target gets the
            // unreached colour.
            if (target.compareTo(barEntry.getY()) <= 0) {
                barColors[i] = resources.getColor(R.color.bar_color_unreach);
            } else {
                barColors[i] = resources.getColor(R.color.bar_color_reached);
            }
            i++;
        }
        return barColors;
    }

    /**
     * Returns the first bean whose date falls in the one-day window starting at getToday, else
     * def.
     */
    public static IHeartRateCalories getToday(List<IHeartRateCalories> heartRateBeans, IHeartRateCalories def) {
        long now = DateUtils.getToday().getTime();
        for (IHeartRateCalories bean: heartRateBeans) {
            long datetime = DateUtils.parseDate(bean.date()).getTime();
            if (datetime >= now && datetime < (now + 86400000L)) {
                return bean;
            }
        }
        return def;
    }
}
