/*
 * Injects BaseActivity's three @Inject fields from Dagger providers. injectMembers first rejects a
 * null instance with NullPointerException, then calls get() on each provider and writes the
 * results straight into the public fields; field injection of this kind requires those fields to
 * be non-private. create builds an injector from the three providers, and each static inject
 * method sets a single field from the provider it is given.
 */
package de.calteto.android.activity;

import dagger.MembersInjector;

import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;
  public final Provider<Tracker> mTrackerProvider;

  public BaseActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider) {
    return new BaseActivity_MembersInjector(
        errorReporterProvider, errorNotifierProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injectMembers call; whether that yields a new or a
    // shared instance depends on the provider's scope.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectErrorReporter(
      BaseActivity instance, Provider<ErrorReporter> errorReporterProvider) {
    instance.errorReporter = errorReporterProvider.get();
  }

  public static void injectErrorNotifier(
      BaseActivity instance, Provider<ErrorNotifier> errorNotifierProvider) {
    instance.errorNotifier = errorNotifierProvider.get();
  }

  public static void injectMTracker(BaseActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
