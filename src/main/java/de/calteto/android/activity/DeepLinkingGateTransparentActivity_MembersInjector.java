/*
 * Fills the injectable fields of DeepLinkingGateTransparentActivity from five Dagger providers
 * held by one injector instance. create() or the constructor stores the providers, and
 * injectMembers() then calls get() on each and assigns the result, including fields inherited from
 * the activity's superclasses. The static inject methods each set a single field from a provider
 * passed in.
 */
package de.calteto.android.activity;

import dagger.MembersInjector;

import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class DeepLinkingGateTransparentActivity_MembersInjector
    implements MembersInjector<DeepLinkingGateTransparentActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<Prefs> mPrefsProvider;

  public final Provider<TranslatedTagLongListProvider> mTranslatedTagProvider;

  public DeepLinkingGateTransparentActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<TranslatedTagLongListProvider> mTranslatedTagProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.mTranslatedTagProvider = mTranslatedTagProvider;
  }

  /**
   * Forwards the providers in the same order as the constructor, so swapping two arguments of the
   * same type here would wire the wrong provider to a field.
   */
  public static MembersInjector<DeepLinkingGateTransparentActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<TranslatedTagLongListProvider> mTranslatedTagProvider) {
    return new DeepLinkingGateTransparentActivity_MembersInjector(
        errorReporterProvider,
        errorNotifierProvider,
        mTrackerProvider,
        mPrefsProvider,
        mTranslatedTagProvider);
  }

  @Override
  public void injectMembers(DeepLinkingGateTransparentActivity instance) {
    // A null instance fails fast with an explicit message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    ((BaseActivity) instance).mTracker = mTrackerProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mTranslatedTagProvider = mTranslatedTagProvider.get();
    // The activity declares its own mTracker, which hides BaseActivity's field, so the cast
    // assignment above fills the superclass field and this line fills the subclass field, calling
    // mTrackerProvider.get() once for each.
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMPrefs(
      DeepLinkingGateTransparentActivity instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMTranslatedTagProvider(
      DeepLinkingGateTransparentActivity instance,
      Provider<TranslatedTagLongListProvider> mTranslatedTagProvider) {
    instance.mTranslatedTagProvider = mTranslatedTagProvider.get();
  }

  public static void injectMTracker(
      DeepLinkingGateTransparentActivity instance, Provider<Tracker> mTrackerProvider) {
    // Sets only the subclass mTracker, leaving the hidden BaseActivity field untouched.
    instance.mTracker = mTrackerProvider.get();
  }
}
