/*
 * Thin wrapper over android.util.Log. Every method except error checks the static enabled flag
 * first, and formatted messages pass through format.
 */
package com.tortavia.clingsdk.score;

import android.util.Log;

import java.util.Locale;

/**
 * SDK 日志。info/warn/trace 只在调试模式（ClingSdk.enableDebugMode）下输出，格式化出错时原样输出。
 */
public class Log2 {
    /**
     * Static switch, read on every call.
     */
    public static boolean enabled;

    public static void info(String tag, String fmt, Object... args) {
        if (enabled) {
            Log.i(tag, format(fmt, args));
        }
    }

    public static void warn(String tag, String fmt, Object... args) {
        if (enabled) {
            Log.w(tag, format(fmt, args));
        }
    }

    public static void error(String tag, String fmt, Object... args) {
        // Logs regardless of the enabled flag.
        Log.e(tag, format(fmt, args));
    }

    public static void trace(String tag) {
        if (enabled) {
            // Element 0 is this method and element 1 is its caller; the caller's method name
            // becomes the message.
            StackTraceElement[] st = new Throwable().getStackTrace();
            Log.d(tag, st.length > 1 ? st[1].getMethodName() : "trace");
        }
    }

    public static void dumpBytes(String tag, byte[] data) {
        if (enabled && data != null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // %02x prints each byte as two hex digits, and a negative byte as its unsigned
                // value, so -1 prints as "ff".
                sb.append(String.format("%02x ", b));
            }
            Log.d(tag, sb.toString());
        }
    }

    private static String format(String fmt, Object... args) {
        // With no arguments, fmt is returned untouched, so a literal "%" in a plain message is not
        // read as a format specifier.
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }
}
