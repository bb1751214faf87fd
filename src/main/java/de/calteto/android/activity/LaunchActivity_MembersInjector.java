/*
 * Injects seven provider values into the fields of a LaunchActivity. The constructor and the
 * static create method only store the providers, and nothing is fetched from them until
 * injectMembers runs. injectMembers calls get() on each provider once and writes each result into
 * the matching activity field, in the order the fields are listed. The static inject methods each
 * set a single field from a provider passed in by the caller.
 */
package de.calteto.android.activity;

import dagger.MembersInjector;

import de.calteto.android.content.SessionProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.migration.Migrator;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<SessionProvider> mSessionProvider;

  public final Provider<LauncherActivityController> mDisplayControllerProvider;

  public final Provider<Migrator> mMigratorProvider;

  public final Provider<Prefs> mPrefsProvider;

  /**
   * Stores references only, so a provider that would fail on get() does not fail here; it fails
   * later, inside injectMembers.
   */
  public LaunchActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<SessionProvider> mSessionProvider,
      Provider<LauncherActivityController> mDisplayControllerProvider,
      Provider<Migrator> mMigratorProvider,
      Provider<Prefs> mPrefsProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mSessionProvider = mSessionProvider;
    this.mDisplayControllerProvider = mDisplayControllerProvider;
    this.mMigratorProvider = mMigratorProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<SessionProvider> mSessionProvider,
      Provider<LauncherActivityController> mDisplayControllerProvider,
      Provider<Migrator> mMigratorProvider,
      Provider<Prefs> mPrefsProvider) {
    return new LaunchActivity_MembersInjector(
        errorReporterProvider,
        errorNotifierProvider,
        mTrackerProvider,
        mSessionProvider,
        mDisplayControllerProvider,
        mMigratorProvider,
        mPrefsProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // Rejects a null activity before any provider is asked, so no get() call runs for a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. If a get() call throws, the fields above it already hold
    // new values and the fields below it keep what they held before.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mSessionProvider = mSessionProvider.get();
    instance.mDisplayController = mDisplayControllerProvider.get();
    instance.mMigrator = mMigratorProvider.get();
    instance.mPrefs = mPrefsProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check. A null instance fails with the plain
   * NullPointerException of the field write, and get() has already run by then.
   */
  public static void injectMSessionProvider(LaunchActivity instance,
      Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }

  public static void injectMDisplayController(LaunchActivity instance,
      Provider<LauncherActivityController> mDisplayControllerProvider) {
    instance.mDisplayController = mDisplayControllerProvider.get();
  }

  public static void injectMMigrator(LaunchActivity instance,
      Provider<Migrator> mMigratorProvider) {
    instance.mMigrator = mMigratorProvider.get();
  }

  public static void injectMPrefs(LaunchActivity instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
