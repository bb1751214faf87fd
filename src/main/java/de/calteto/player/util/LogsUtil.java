/*
 * Routes log calls through one constant switch: each method tests isLoggable and either forwards
 * to the matching android.util.Log overload or returns NOT_LOGGABLE without writing anything.
 */
package de.calteto.player.util;

import android.util.Log;

/**
 * Log wrapper with logging switched off. Only {@link #v(String, String)} reaches {@link Log};
 * every other call returns NOT_LOGGABLE.
 */
public class LogsUtil {
    /**
     * Setting this to true makes every method forward to Log and return its result.
     */
    private static final boolean isLoggable = false;
    /**
     * A negative value sets a suppressed call apart from the non-negative byte counts that Log
     * normally returns.
     */
    private static final int NOT_LOGGABLE = -2;
    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return isLoggable ? Log.v(tag, msg, tr) : NOT_LOGGABLE;
    }

    public static int d(String tag, String msg) {
        return isLoggable ? Log.d(tag, msg) : NOT_LOGGABLE;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return isLoggable ? Log.d(tag, msg, tr) : NOT_LOGGABLE;
    }

public static int i(String tag, String msg) {
        return isLoggable ? Log.i(tag, msg) : NOT_LOGGABLE;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return isLoggable ? Log.i(tag, msg, tr) : NOT_LOGGABLE;
    }

    public static int w(String tag, String msg) {
        return isLoggable ? Log.w(tag, msg) : NOT_LOGGABLE;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return isLoggable ? Log.w(tag, msg, tr) : NOT_LOGGABLE;
    }

    public static int w(String tag, Throwable tr) {
        return isLoggable ? Log.w(tag, tr) : NOT_LOGGABLE;
    }

    public static int e(String tag, String msg) {
        return isLoggable ? Log.e(tag, msg) : NOT_LOGGABLE;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return isLoggable ? Log.e(tag, msg, tr) : NOT_LOGGABLE;
    }

    public static int wtf(String tag, String msg) {
        return isLoggable ? Log.wtf(tag, msg) : NOT_LOGGABLE;
    }

    public static int wtf(String tag, Throwable tr) {
        return isLoggable ? Log.wtf(tag, tr) : NOT_LOGGABLE;
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return isLoggable ? Log.wtf(tag, msg, tr) : NOT_LOGGABLE;
    }

    /**
     * With logging off this returns the text "-2", not a stack trace or an empty string, so
     * anything appended from it shows that marker.
     */
    public static String getStackTraceString(Throwable tr) {
        return isLoggable ? Log.getStackTraceString(tr) : Integer.toString(NOT_LOGGABLE);
    }

    /**
     * The priority is passed to Log.println only when logging is on; otherwise it is ignored and
     * -2 comes back.
     */
    public static int println(int priority, String tag, String msg) {
        return isLoggable ? Log.println(priority, tag, msg) : NOT_LOGGABLE;
    }

}
