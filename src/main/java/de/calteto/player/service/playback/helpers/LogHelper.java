package de.calteto.player.service.playback.helpers;

import android.util.Log;

/**
 * Simple Log Helper to control logging easy
 */
public class LogHelper {
    /**
     * Longer strings are cut to 22 characters, one below the maximum. A string of exactly 23
     * characters is kept as it is.
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH) {
            return str.substring(0, MAX_LOG_TAG_LENGTH - 1);
        }

        return str;
    }

    public static String makeLogTag(Class cls) {
        // An anonymous class has an empty simple name, which gives an empty tag.
        String str = cls.getSimpleName();
        if (str.length() > MAX_LOG_TAG_LENGTH) {
            return str.substring(0, MAX_LOG_TAG_LENGTH - 1);
        }
        return str;
    }
    /**
     * Verbose logging is disabled; does nothing.
     *
     * @param tag tag
     * @param messages messages
     */
    public static void v(String tag, Object... messages) {
    }
    /**
     * Debug logging is disabled; does nothing.
     *
     * @param tag tag
     * @param messages messages
     */
    public static void d(String tag, Object... messages) {
    }
    /**
     * LOG.i wrapper
     *
     * @param tag tag
     * @param messages messages
     */
    public static void i(String tag, Object... messages) {
        log(tag, Log.INFO, null, messages);
    }
    /**
     * LOG.w wrapper
     *
     * @param tag tag
     * @param messages messages
     */
    public static void w(String tag, Object... messages) {
        log(tag, Log.WARN, null, messages);
    }
    /**
     * LOG.w wrapper
     *
     * @param tag tag
     * @param t throwable
     * @param messages messages
     */
    public static void w(String tag, Throwable t, Object... messages) {
        log(tag, Log.WARN, t, messages);
    }
    /**
     * LOG.e wrapper
     *
     * @param tag tag
     * @param messages messages
     */
    public static void e(String tag, Object... messages) {
        log(tag, Log.ERROR, null, messages);
    }
    /**
     * LOG.e wrapper
     *
     * @param tag tag
     * @param t throwable
     * @param messages  messages
     */
    public static void e(String tag, Throwable t, Object... messages) {
        log(tag, Log.ERROR, t, messages);
    }
    /**
     * Constants for length
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final int LOG_PREFIX_LENGTH = 0;
    /**
     * More convenient logging interface
     *
     * @param tag The tag to be logged
     * @param level The log level to use
     * @param t throwable
     * @param messages the messages to be logged
     */
    public static void log(String tag, int level, Throwable t, Object... messages) {
        // Messages are built only when the tag is enabled at that level. Tags from makeLogTag stay
        // within the length limit some Android versions enforce here.
        if (Log.isLoggable(tag, level)) {
            String message;
            // A single message without a throwable uses its toString directly, so a null element
            // there throws NullPointerException.
            if (t == null && messages != null && messages.length == 1) {
                message = messages[0].toString();
            } else {
                StringBuilder sb = new StringBuilder();
                // Messages are joined with no separator, e.g. ("a", 1) gives "a1". Null elements
                // appear as "null".
                if (messages != null) for (Object m : messages) {
                    sb.append(m);
                }
                if (t != null) {
                    // The stack trace follows the messages on a new line.
                    sb.append("\n").append(Log.getStackTraceString(t));
                }
                message = sb.toString();
            }
            Log.println(level, tag, message);
        }
    }
}
