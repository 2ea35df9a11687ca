/*
 * Date helpers built on SimpleDateFormat and Calendar, using the default locale and time zone. A
 * new formatter is made on each call, so no instance is shared between threads. yyyy-MM-dd strings
 * serve as server dates and day keys, while the birthday helpers parse yyyy-M-d.
 */
package com.obdania.bee.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器日期格式 yyyy-MM-dd，用户生日格式 yyyy-M-d。
 */
public class DateUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 毫秒时间戳 → yyyy-MM-dd
     */
    public static String formatTimeMilliSecond(long time) {
        return formatTime(time, DATE_FORMAT);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCommenDate() {
        return formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 今天 0 点
     */
    public static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        // Only the time fields are zeroed, in the default time zone, so the date stays today's.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String getTodayString() {
        // StepManager uses this string as its per-day key.
        return formatTime(System.currentTimeMillis(), DATE_FORMAT);
    }

    /**
     * yyyy-MM-dd（也接受不补零的 yyyy-M-d）→ 当天 0 点；格式不对返回 null
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 月份从 0 开始，与 Calendar / DatePickerDialog 一致
     */
    public static int getMonth() {
        // E.g. 0 in January and 11 in December.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getYearByUserDate(String date) {
        return getUserDate(date).get(Calendar.YEAR);
    }

    /**
     * 月份从 1 开始（生日 "yyyy-M-d" 中的 M）
     */
    public static int getMonthByUserDate(String date) {
        // Calendar months start at 0, so a month field of 3 in the text is stored as 2 and
        // returned as 3.
        return getUserDate(date).get(Calendar.MONTH) + 1;
    }

    public static int getDayByUserDate(String date) {
        return getUserDate(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 用户生日 yyyy-M-d；为空或格式不对时取今天
     */
    private static Calendar getUserDate(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null && !date.isEmpty()) {
            try {
                // setTime runs only after a successful parse; otherwise the calendar keeps the
                // moment it was created.
                calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(date));
            } catch (ParseException ignored) {
            }
        }
        return calendar;
    }
}
