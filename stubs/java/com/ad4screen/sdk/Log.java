package com.ad4screen.sdk;

import timber.log.Timber;

/**
 * Stand-in for the Accengage SDK's logger, as used by NotificationActionsReceiver: writes to
 * Timber under the tag "A4S".
 */
public final class Log {

    private Log() {
    }

    public static void debug(String msg) {
        Timber.tag("A4S").d(msg);
    }

    public static void info(String msg) {
        Timber.tag("A4S").i(msg);
    }

    public static void warn(String msg) {
        Timber.tag("A4S").w(msg);
    }

    public static void error(String msg) {
        Timber.tag("A4S").e(msg);
    }

    public static void internal(String msg, Throwable t) {
        Timber.tag("A4S").v(t, msg);
    }
}
