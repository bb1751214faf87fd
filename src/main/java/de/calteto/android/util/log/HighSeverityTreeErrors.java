/*
 * Forwards only ERROR and ASSERT priorities to Crashlytics; warnings are dropped here.
 */
package de.calteto.android.util.log;

import androidx.annotation.NonNull;
import android.util.Log;

public class HighSeverityTreeErrors extends HighSeverityTree {

    @Override
    public void log(int priority, String tag, @NonNull String message, Throwable t) {
        if (priority >= Log.ERROR) {
            logToCrashlytics(priority, tag, message, t);
        }
    }
}
