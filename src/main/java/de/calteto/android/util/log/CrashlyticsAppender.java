package de.calteto.android.util.log;

import androidx.annotation.NonNull;

/**
 * Sends log output to Crashlytics. The tag may be null, but the message must not be.
 */
interface CrashlyticsAppender {

    /**
     * Log a message to Crashlytics.
     *
     * @param priority the priority of the logged message
     * @param tag message tag, a.k.a. the originator
     * @param message actual message
     * @param t     optional error/exception
     */
    void logToCrashlytics(int priority, String tag, @NonNull String message, Throwable t);
}
