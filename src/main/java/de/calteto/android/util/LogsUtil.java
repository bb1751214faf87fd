package de.calteto.android.util;

import android.util.Log;

/**
 * The LogUtils hides logging calls to LogCat. If the <code>isLoggable</code> variable is false
 * the functions (except v(String, String)) do nothing and only return a NOT_LOGGABLE value, so
 * all logging calls can stay in the source files without any workaround.
 */
@SuppressWarnings({"PointlessBooleanExpression", "WeakerAccess"})
public class LogsUtil {

    // A compile-time constant: with false, every guarded branch below is dead code. Setting it to
    // true enables all methods at once.
    private static final boolean isLoggable = false;

    // Callers that check the return value get -2 instead of the result of the matching Log call.
    private static final int NOT_LOGGABLE = -2;

    /**
     * Always forwards to Log.v(..), regardless of isLoggable.
     */
    public static int v(String tag, String msg) {
        // The only method that ignores isLoggable, so it always reaches LogCat.
        return Log.v(tag, msg);
    }
    /**
     * Hide all log.v(..) calls in the source files.
     */
    public static int v(String tag, String msg, Throwable tr) {
        // Unlike the two-argument v, this overload is gated.
        if(isLoggable){return Log.v(tag, msg, tr);} return NOT_LOGGABLE;
    }


    /**
     * Hide all log.d(..) calls in the source files.
     */
    public static int d(String tag, String msg) {
        if(isLoggable){return Log.d(tag, msg);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.d(..) calls in the source files.
     */
    public static int d(String tag, String msg, Throwable tr) {
        if(isLoggable){return Log.d(tag, msg, tr);} return NOT_LOGGABLE;
    }


    /**
     * Hide all log.i(..) calls in the source files.
     */
    public static int i(String tag, String msg) {
        if(isLoggable){return Log.i(tag, msg);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.i(..) calls in the source files.
     */
    public static int i(String tag, String msg, Throwable tr) {
        if(isLoggable){return Log.i(tag, msg, tr);} return NOT_LOGGABLE;
    }

    /**
     * Hide all log.w(..) calls in the source files.
     */
    public static int w(String tag, String msg) {
        if(isLoggable){return Log.w(tag, msg);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.w(..) calls in the source files.
     */
    public static int w(String tag, String msg, Throwable tr) {
        if(isLoggable){return Log.w(tag, msg, tr);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.w(..) calls in the source files.
     */
    public static int w(String tag, Throwable tr) {
        if(isLoggable){return Log.w(tag, tr);} return NOT_LOGGABLE;
    }


    /**
     * Hide all log.e(..) calls in the source files.
     */
    public static int e(String tag, String msg) {
        if(isLoggable){return Log.e(tag, msg);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.e(..) calls in the source files.
     */
    public static int e(String tag, String msg, Throwable tr) {
        if(isLoggable){return Log.e(tag, msg, tr);} return NOT_LOGGABLE;
    }
    
    
    /**
     * Hide all log.wtf(..) calls in the source files.
     */
    public static int wtf(String tag, String msg) {
        if(isLoggable){return Log.wtf(tag, msg);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.wtf(..) calls in the source files.
     */
    public static int wtf(String tag, Throwable tr) {
        if(isLoggable){return Log.wtf(tag, tr);} return NOT_LOGGABLE;
    }
    /**
     * Hide all log.wtf(..) calls in the source files.
     */
    public static int wtf(String tag, String msg, Throwable tr) {
        if(isLoggable){return Log.wtf(tag, msg, tr);} return NOT_LOGGABLE;
    }


    /**
     * Hide all code from App "android.util.Log" class in the source files.
     */
    public static String getStackTraceString(Throwable tr) {
        // While disabled, this returns the literal text "-2" rather than a stack trace. Any caller
        // that shows or parses the result gets that string.
        if(isLoggable){return Log.getStackTraceString(tr);} return "-2";

    }
    /**
     * Hide all log.println(..) calls in the source files.
     */
    public static int println(int priority, String tag, String msg) {
        // The priority is passed through unchecked when enabled and ignored when disabled.
        if(isLoggable){return Log.println(priority, tag, msg);} return NOT_LOGGABLE;
    }
}
