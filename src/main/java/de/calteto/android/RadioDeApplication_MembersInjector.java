/*
 * Sets the three injected fields of RadioDeApplication from Dagger providers. injectMembers
 * assigns all three at once, while each static inject method assigns one field. Every assignment
 * calls the provider's get at that moment, so which instance a field receives depends on how each
 * provider is scoped.
 */
package de.calteto.android;

import dagger.MembersInjector;

import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.push.AccengageManager;

import javax.inject.Provider;

public final class RadioDeApplication_MembersInjector
    implements MembersInjector<RadioDeApplication> {
  public final Provider<Tracker> mTrackerProvider;
  public final Provider<Prefs> prefsProvider;
  public final Provider<AccengageManager> accengageManagerProvider;

  public RadioDeApplication_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<Prefs> prefsProvider,
      Provider<AccengageManager> accengageManagerProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.prefsProvider = prefsProvider;
    this.accengageManagerProvider = accengageManagerProvider;
  }

  public static MembersInjector<RadioDeApplication> create(
      Provider<Tracker> mTrackerProvider,
      Provider<Prefs> prefsProvider,
      Provider<AccengageManager> accengageManagerProvider) {
    return new RadioDeApplication_MembersInjector(
        mTrackerProvider, prefsProvider, accengageManagerProvider);
  }

  @Override
  public void injectMembers(RadioDeApplication instance) {
    // A null target is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
    instance.prefs = prefsProvider.get();
    instance.accengageManager = accengageManagerProvider.get();
  }

  /**
   * The static form does not check instance for null, so a null target fails on the field write
   * after the provider has already been called.
   */
  public static void injectMTracker(
      RadioDeApplication instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectPrefs(RadioDeApplication instance, Provider<Prefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectAccengageManager(
      RadioDeApplication instance, Provider<AccengageManager> accengageManagerProvider) {
    instance.accengageManager = accengageManagerProvider.get();
  }
}
