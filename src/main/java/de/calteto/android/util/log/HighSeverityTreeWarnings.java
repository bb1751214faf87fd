/*
 * Forwards WARN and higher priorities, including errors and asserts, to Crashlytics.
 */
package de.calteto.android.util.log;

import androidx.annotation.NonNull;
import android.util.Log;

public class HighSeverityTreeWarnings extends HighSeverityTree {
    @Override
    public void log(int priority, String tag, @NonNull String message, Throwable t) {
        if (priority >= Log.WARN) {
            logToCrashlytics(priority, tag, message, t);
        }
    }
}
