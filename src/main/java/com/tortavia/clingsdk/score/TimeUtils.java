/*
 * Static helpers for the current time, local midnight and date strings. Every method takes or
 * returns Unix seconds except currentTime, which returns milliseconds. getStartOfDay,
 * localZeroTime and both formatters all work in the phone's default time zone, and the offset
 * helpers read that same zone.
 */
package com.tortavia.clingsdk.score;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具，秒为单位（currentTime 为毫秒），按手机本地时区计算。
 */
public class TimeUtils {

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long localZeroTime() {
        return getStartOfDay(nowSeconds());
    }

    /**
     * Converts to milliseconds, clears hour, minute, second and millisecond in the default zone,
     * then converts back, so any instant maps to its local midnight; in UTC+8, 86399 is 07:59:59
     * local time and the result is 57600.
     */
    public static long getStartOfDay(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    public static String formatTime(long seconds) {
        // A new formatter is built on each call because SimpleDateFormat instances hold mutable
        // state; Locale.US keeps the digits ASCII, while the zone stays the default one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    public static String formatTimeShort(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }

    /**
     * 时区相对 GMT 的标准偏移（秒），不含夏令时。
     */
    public static int getGmtOffset() {
        // In UTC+8, getRawOffset gives 28800000 ms, so this returns 28800.
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    /**
     * 当前生效的夏令时偏移（秒），不在夏令时为 0。
     */
    public static int getDstOffset() {
        TimeZone tz = TimeZone.getDefault();
        // Only the present moment is checked for daylight time, not any given instant.
        return tz.inDaylightTime(new Date()) ? tz.getDSTSavings() / 1000 : 0;
    }
}
