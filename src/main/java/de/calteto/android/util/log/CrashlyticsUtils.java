/*
 * Sends Crashlytics data only while RemoteConfigManager.INSTANCE.canLogToCrashlytics() is true.
 * Enum-named keys hold the current stream, activity and fragment. Messages are also filtered by
 * remote-configured priority. A custom Answers event named "crash" carries a screen and a message.
 */
package de.calteto.android.util.log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.core.CrashlyticsCore;

import de.calteto.android.managers.RemoteConfigManager;

public class CrashlyticsUtils {

    /**
     * Throws on construction, so every member is used statically.
     */
    public CrashlyticsUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static void log(int priority, String tag, String message) {
        log(priority, tag, message, null);
    }

    public static void userCurrentlyListeningTo(String streamName, String mediaId) {
        // The value stored combines both arguments, for example streamName "X" and mediaId "42"
        // become "X: 42".
        log(CrashlyticsKey.KEY_CURRENT_STREAM, streamName + ": " + mediaId);
    }

    public static void userCurrentlyOnActivity(String activityName) {
        log(CrashlyticsKey.KEY_CURRENT_ACTIVITY, activityName);
    }

    public static void userCurrentlyOnFragment(String fragmentName) {
        log(CrashlyticsKey.KEY_CURRENT_FRAGMENT, fragmentName);
    }

    /**
     * Uses the enum constant's name, such as "KEY_CURRENT_STREAM", as the Crashlytics key; a later
     * call overwrites the value under that key.
     */
    public static void log(CrashlyticsKey key, String value) {
        if (RemoteConfigManager.INSTANCE.canLogToCrashlytics()) {
            CrashlyticsCore.getInstance().setString(key.name(), value);
        }
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        if (RemoteConfigManager.INSTANCE.canLogToCrashlytics() && RemoteConfigManager.INSTANCE.hasLogPriority(priority)) {
            // When a throwable is present, only the exception is logged, and tag and message are
            // dropped.
            if (null != throwable) {
                CrashlyticsCore.getInstance().logException(throwable);
            } else {
                CrashlyticsCore.getInstance().log(priority, tag, message);
            }

        }
    }

    // log a custom crash event
    public static void logCustomEventCrash(String screenType, String message) {
        // A null message or disabled logging drops the event silently.
        if(message == null || !RemoteConfigManager.INSTANCE.canLogToCrashlytics()) return;

        CustomEvent omnitureCustomEvent = new CustomEvent("crash");
        omnitureCustomEvent.putCustomAttribute("screen", screenType);
        omnitureCustomEvent.putCustomAttribute("msg", message);
        Crashlytics.getInstance().answers.logCustom(omnitureCustomEvent);
    }

    public enum CrashlyticsKey {
        KEY_CURRENT_STREAM,
        KEY_CURRENT_ACTIVITY,
        KEY_CURRENT_FRAGMENT
    }
}
