package com.obdania.bee.common.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

/**
 * 打印log日志
 *
 **/
public class LogUtil {

    public static final String TAG = "BGIHealthy";

    public static final String SEPARATOR = " - ";

    /**
     * 打印Debug级别日志
     *
     * @param msg    打印信息
     * @param format 格式化字符串
     * @param args   格式化参数
     */

    public static void d(@NonNull String msg, @Nullable String format, @Nullable Object... args) {
        println(Log.DEBUG, TAG, msg, format, args);
    }

    public static void w(@NonNull String msg, @Nullable String format, @Nullable Object... args) {
        println(Log.WARN, TAG, msg, format, args);
    }

    public static void e(@NonNull String msg, @Nullable String format, @Nullable Object... args) {
        println(Log.ERROR, TAG, msg, format, args);
    }

    /**
     * 实际输出log
     *
     * @param level  log 级别
     * @param tag    log tag
     * @param msg    log 前缀信息
     * @param format log 信息
     * @param args   log 信息格式化参数
     */
    private static void println(int level, @NonNull String tag, @NonNull String msg, @Nullable String format, @Nullable Object... args) {
        // Without args the format is printed as is, so a literal '%' in it is not interpreted.
        boolean hasArgs = !(args == null || args.length <= 0);
        // WARN and ERROR always print; DEBUG prints only when Log.isLoggable allows it for this
        // tag.
        if (level >= Log.INFO || Log.isLoggable(tag, level)) {
            String logMsg = msg;
            // For example, msg "login", format "code %d" and arg 3 give "login - code 3"; an empty
            // format prints msg alone.
            msg = TextUtils.isEmpty(format) ? logMsg : (logMsg + SEPARATOR + (hasArgs ? String.format(format, args) : format));
            Log.println(level, tag, msg);


        }
    }
}
