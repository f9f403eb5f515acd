package org.syvavik.fayton.log;

import android.util.Log;

/**
 * The application's one logger; every message goes to android.util.Log under its tag.
 */
public class Logger {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Trace and verbose both log at the verbose level.
     */
    public static void logTrace(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logInfo(String tag, String message, Throwable e) {
        Log.i(tag, message, e);
    }

    public static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
