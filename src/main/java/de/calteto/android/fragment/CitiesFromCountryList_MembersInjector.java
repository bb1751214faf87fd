/*
 * Fills the injectable fields of a CitiesFromCountryList from four Provider objects captured at
 * construction. create is a static factory that only forwards to the constructor. injectMembers
 * queries each provider at call time, so the objects a fragment receives depend on what each
 * provider returns at that moment. Its target must be a non-null, already constructed fragment.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class CitiesFromCountryList_MembersInjector implements MembersInjector<CitiesFromCountryList> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<TranslatedTagLongListProvider> mProvider;

  /**
   * Stores the providers without checking them; a null provider fails only later, when
   * injectMembers calls get() on it.
   */
  public CitiesFromCountryList_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<CitiesFromCountryList> create(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {  
    return new CitiesFromCountryList_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mProvider);
  }

  /**
   * Injects the members of the provided {@link CitiesFromCountryList} instance with the
   * dependencies defined by this factory.
   *
   * @throws NullPointerException if {@code instance} is {@code null}
   */
  @Override
  public void injectMembers(CitiesFromCountryList instance) {
    // Rejects a null target before any provider is queried, so a null call triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // The tracker provider is queried a second time here. The cast write above targets the field
    // as declared in BaseTrackingFragment, which is a different field only if
    // CitiesFromCountryList declares its own mTracker hiding it. Whether both writes get the same
    // object depends on the provider's scope.
    instance.mTracker = mTrackerProvider.get();
    instance.mProvider = mProvider.get();
  }
}
