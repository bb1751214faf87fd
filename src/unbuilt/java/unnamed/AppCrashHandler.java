/*
 * Handles uncaught exceptions for AppApplication. Every crash first runs app.onUncaughtException.
 * The throwable is then tested against five signatures, each pairing a throwable type with a text
 * passed to AppApplication.stackTraceContains. A throwable that matches none of them is logged
 * through p8a.a.h and handed to the app's defaultExceptionHandler. A matching one goes to
 * CrashReporter.d when nu4.f(thread name, "main") is false, and to the default handler otherwise.
 */
package unnamed;

import android.util.AndroidRuntimeException;

import de.calteto.android.AppApplication;

import kotlin.UninitializedPropertyAccessException;

public final class AppCrashHandler implements Thread.UncaughtExceptionHandler
{
    public final AppApplication app;
    
    public AppCrashHandler(final AppApplication app) {
        this.app = app;
    }
    
    @Override
    public final void uncaughtException(final Thread thread, final Throwable t) {
        final AppApplication instance = this.app;
        // Runs before any filtering, so it sees every crash, including the ones that later go only
        // to CrashReporter.d.
        instance.onUncaughtException();
        // Known crash signatures skip the default handler unless they happen on the main thread
        if (!(t instanceof NoSuchMethodError) || !AppApplication.stackTraceContains("com.sonymobile.scan3d.ZipResourceManager", t)) {
            final boolean isNullPointer = t instanceof NullPointerException;
            if ((!isNullPointer || !AppApplication.stackTraceContains("android.media.session.MediaSession", t))
                    && (!(t instanceof AndroidRuntimeException)
                    || !AppApplication.stackTraceContains("Bad notification for startForeground", t))
                    && (!(t instanceof IllegalStateException) || !AppApplication.stackTraceContains("Broadcast already finished", t))
                    && (!isNullPointer || !AppApplication.stackTraceContains("org.prebid.mobile.rendering.views.browser.AdBrowserActivity", t))
                    && (!(t instanceof UninitializedPropertyAccessException)
                    || !AppApplication.stackTraceContains("com.qonversion.android.sdk.internal.di.QDependencyInjector", t))) {
                p8a.a.h(t, "Uncaught exception not handled: thread = [%s], message = [%s]", thread, t.getMessage());
                // When defaultExceptionHandler is null, the throwable is only logged and the
                // method returns without passing it anywhere else.
                final Thread.UncaughtExceptionHandler handler = instance.defaultExceptionHandler;
                if (handler != null) {
                    handler.uncaughtException(thread, t);
                }
                return;
            }
        }
        if (!nu4.f(thread.getName(), "main")) {
            CrashReporter.d(t, null);
            return;
        }
        final Thread.UncaughtExceptionHandler handler = instance.defaultExceptionHandler;
        if (handler != null) {
            handler.uncaughtException(thread, t);
        }
    }
}
