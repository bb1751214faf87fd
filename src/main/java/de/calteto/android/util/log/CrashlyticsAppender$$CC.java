/*
 * Static form of logToCrashlytics that ignores the appender instance and forwards all arguments to
 * CrashlyticsUtils.log.
 */
package de.calteto.android.util.log;

import androidx.annotation.NonNull;

public abstract class CrashlyticsAppender$$CC {
    public static void logToCrashlytics(CrashlyticsAppender _this, int priority, @NonNull String tag, String message, Throwable t) {
        CrashlyticsUtils.log(priority, tag, message, t);
    }
}
