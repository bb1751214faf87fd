/*
 * Fills the injectable fields of ActivateAccountActivity from six javax.inject providers,
 * implementing Dagger's MembersInjector. The providers are fixed at construction, normally through
 * create. injectMembers pulls one value from each provider per call, first setting the three
 * fields inherited by the activity and then its own three. The static inject methods each set a
 * single field from a given provider and can be called without building an injector.
 */
package de.calteto.android.activity;

import dagger.MembersInjector;

import de.calteto.android.content.SessionProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class ActivateAccountActivity_MembersInjector
        implements MembersInjector<ActivateAccountActivity> {
    public final Provider<ErrorReporter> errorReporterProvider;

    public final Provider<ErrorNotifier> errorNotifierProvider;

    public final Provider<Tracker> mTrackerProvider;

    public final Provider<SessionProvider> mSessionProvider;

    public final Provider<LauncherActivityController> mDisplayControllerProvider;

    public final Provider<Prefs> mPrefsProvider;

    public ActivateAccountActivity_MembersInjector(
            Provider<ErrorReporter> errorReporterProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<Tracker> mTrackerProvider,
            Provider<SessionProvider> mSessionProvider,
            Provider<LauncherActivityController> mDisplayControllerProvider,
            Provider<Prefs> mPrefsProvider) {
        this.errorReporterProvider = errorReporterProvider;
        this.errorNotifierProvider = errorNotifierProvider;
        this.mTrackerProvider = mTrackerProvider;
        this.mSessionProvider = mSessionProvider;
        this.mDisplayControllerProvider = mDisplayControllerProvider;
        this.mPrefsProvider = mPrefsProvider;
    }

    /**
     * Static factory that forwards its arguments to the constructor in the same order and returns
     * the result as the MembersInjector interface.
     */
    public static MembersInjector<ActivateAccountActivity> create(
            Provider<ErrorReporter> errorReporterProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<Tracker> mTrackerProvider,
            Provider<SessionProvider> mSessionProvider,
            Provider<LauncherActivityController> mDisplayControllerProvider,
            Provider<Prefs> mPrefsProvider) {
        return new ActivateAccountActivity_MembersInjector(
                errorReporterProvider,
                errorNotifierProvider,
                mTrackerProvider,
                mSessionProvider,
                mDisplayControllerProvider,
                mPrefsProvider);
    }

    @Override
    public void injectMembers(ActivateAccountActivity instance) {
        // A null activity fails fast with NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // errorReporter, errorNotifier and mTracker are inherited fields; the remaining three are
        // declared in ActivateAccountActivity.
        instance.errorReporter = errorReporterProvider.get();
        instance.errorNotifier = errorNotifierProvider.get();
        instance.mTracker = mTrackerProvider.get();
        instance.mSessionProvider = mSessionProvider.get();
        instance.mDisplayController = mDisplayControllerProvider.get();
        instance.mPrefs = mPrefsProvider.get();
    }

    /**
     * Each static inject method calls its provider's get once per call and overwrites only its own
     * field, leaving the others untouched.
     */
    public static void injectMSessionProvider(
            ActivateAccountActivity instance, Provider<SessionProvider> mSessionProvider) {
        instance.mSessionProvider = mSessionProvider.get();
    }

    public static void injectMDisplayController(
            ActivateAccountActivity instance,
            Provider<LauncherActivityController> mDisplayControllerProvider) {
        instance.mDisplayController = mDisplayControllerProvider.get();
    }

    public static void injectMPrefs(
            ActivateAccountActivity instance, Provider<Prefs> mPrefsProvider) {
        instance.mPrefs = mPrefsProvider.get();
    }
}
