/*
 * Base Timber tree that turns every verbose, debug and info call into a no-op. The overrides are
 * final, so subclasses cannot re-enable those levels. Warn, error and wtf calls still reach log(),
 * which subclasses filter by priority before calling logToCrashlytics.
 */
package de.calteto.android.util.log;

import androidx.annotation.NonNull;

import timber.log.Timber;

public abstract class HighSeverityTree extends Timber.DebugTree {

    @Override
    public final void v(Throwable t) {}

    @Override
    public final void v(String message, Object... args) {}

    @Override
    public final void v(Throwable t, String message, Object... args) {}

    @Override
    public final void d(Throwable t) {}

    @Override
    public final void d(String message, Object... args) {}

    @Override
    public final void d(Throwable t, String message, Object... args) {}

    @Override
    public final void i(Throwable t) {}

    @Override
    public final void i(String message, Object... args) {}

    @Override
    public final void i(Throwable t, String message, Object... args) {}

    public void logToCrashlytics(int priority, String tag, @NonNull String message, Throwable t) {
        CrashlyticsUtils.log(priority, tag, message, t);
    }
}
