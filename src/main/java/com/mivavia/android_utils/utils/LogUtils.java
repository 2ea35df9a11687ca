/*
 * Writes log lines under the shared, reassignable TAG, joining a message and an optional formatted
 * detail with SEPARATOR. The four public methods differ only in priority.
 */
package com.mivavia.android_utils.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    public static String TAG = "LogUtils";
    public static final String SEPARATOR = " - ";

    public static void d(@NonNull String message, @Nullable String format, @Nullable Object... args) {
        println(Log.DEBUG, TAG, message, format, args);
    }

    public static void w(@NonNull String message, @Nullable String format, @Nullable Object... args) {
        println(Log.WARN, TAG, message, format, args);
    }

    public static void e(@NonNull String message, @Nullable String format, @Nullable Object... args) {
        println(Log.ERROR, TAG, message, format, args);
    }

    public static void i(@NonNull String message, @Nullable String format, @Nullable Object... args) {
        println(Log.INFO, TAG, message, format, args);
    }

    private static void println(int priority, @NonNull String tag,
                                @NonNull String message,
                                @Nullable String format,
                                @Nullable Object... args) {

        // With no args the format is logged as literal text, so a '%' in it is never parsed.
        boolean shouldLog = (args != null && args.length > 0);

        // INFO, WARN and ERROR are always written; DEBUG is written only when Log.isLoggable
        // enables it for the tag.
        if (priority >= Log.INFO || Log.isLoggable(tag, priority)) {

            // Example: d("load", "id=%d", 5) logs "load - id=5"; with a null or empty format it
            // logs just "load".
            Log.println(priority, tag, !TextUtils.isEmpty(format)
                    ? message + SEPARATOR + (shouldLog ? String.format(format, args) : format)
                    : message);
        }
    }
}
