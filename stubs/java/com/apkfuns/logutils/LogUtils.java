// Stand-in for the com.apkfuns.logutils library (LogUtils), written from the project's callers.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

/**
 * Static logging helpers that write to android.util.Log under one tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Formats msg with args when it holds format specifiers, else appends the args. */
    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (RuntimeException ignored) {
                // not a format string: fall through
            }
        }
        return msg + " " + Arrays.toString(args);
    }
}
