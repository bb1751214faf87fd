/*
 * Fills a SplashActivity's injected fields from seven stored providers. The constructor and the
 * static create factory only keep the providers, and nothing is resolved until injectMembers runs.
 * It calls get() on each provider once and writes the result into the matching field of the
 * activity. The four static inject methods each set a single field from a provider passed in, for
 * callers that need one member without building the whole injector.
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

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Each field receives whatever its provider's get() returns at injection time, so whether two
   * injected activities share an object is up to the provider.
   */
  public final Provider<ErrorReporter> errorReporterProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;
  public final Provider<Tracker> mTrackerProvider;
  public final Provider<SessionProvider> mSessionProvider;
  public final Provider<LauncherActivityController> mDisplayControllerProvider;
  public final Provider<Migrator> mMigratorProvider;
  public final Provider<Prefs> mPrefsProvider;

  public SplashActivity_MembersInjector(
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

  public static MembersInjector<SplashActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<SessionProvider> mSessionProvider,
      Provider<LauncherActivityController> mDisplayControllerProvider,
      Provider<Migrator> mMigratorProvider,
      Provider<Prefs> mPrefsProvider) {
    return new SplashActivity_MembersInjector(errorReporterProvider, errorNotifierProvider, mTrackerProvider, mSessionProvider, mDisplayControllerProvider, mMigratorProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejecting null first means no provider is asked for a value when there is nowhere to put it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order; if a provider's get() throws, the fields above it are
    // already set and the ones below keep whatever they held before.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mSessionProvider = mSessionProvider.get();
    instance.mDisplayController = mDisplayControllerProvider.get();
    instance.mMigrator = mMigratorProvider.get();
    instance.mPrefs = mPrefsProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check on instance, and each reads its provider
   * once and overwrites only its one field.
   */
  public static void injectMSessionProvider(SplashActivity instance,
      Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }

  public static void injectMDisplayController(SplashActivity instance,
      Provider<LauncherActivityController> mDisplayControllerProvider) {
    instance.mDisplayController = mDisplayControllerProvider.get();
  }

  public static void injectMMigrator(SplashActivity instance, Provider<Migrator> mMigratorProvider) {
    instance.mMigrator = mMigratorProvider.get();
  }

  public static void injectMPrefs(SplashActivity instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
