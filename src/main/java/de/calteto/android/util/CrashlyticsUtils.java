/*
 * Reports a crash as an Answers custom event named "crash", carrying the screen name and the
 * message as attributes.
 */
package de.calteto.android.util;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;

public class CrashlyticsUtils {
    public static void logCustomEventCrash(String fromScreen, String msg) {
        CustomEvent event = new CustomEvent( "crash" );
        event.putCustomAttribute("screen", fromScreen);
        if(msg != null) {
            event.putCustomAttribute("msg", msg);
            Crashlytics.getInstance().answers.logCustom(event);
        }
    }
}
