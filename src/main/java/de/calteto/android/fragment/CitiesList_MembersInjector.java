/*
 * Dagger MembersInjector that sets the tracker, ad sequencer, error notifier and
 * TranslatedTagLongListProvider fields of a CitiesList. Providers are captured by the constructor
 * or the static create factory, and injectMembers calls get() on each provider at injection time.
 * The result therefore follows each provider's scope: a scoped provider hands the same object to
 * every CitiesList, an unscoped one a fresh one.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class CitiesList_MembersInjector implements MembersInjector<CitiesList> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<TranslatedTagLongListProvider> mProvider;

  public CitiesList_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<CitiesList> create(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {  
    return new CitiesList_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mProvider);
  }

  /**
   * Injects the members of the provided {@link CitiesList} instance with the
   * dependencies defined by this factory.
   *
   * @throws NullPointerException if {@code instance} is {@code null}
   */
  @Override
  public void injectMembers(CitiesList instance) {
    // A null fragment fails here, before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // mTracker is written twice: first through the BaseTrackingFragment cast, then directly. The
    // two lines reach different fields only when CitiesList declares a mTracker hiding the base
    // one. Each write calls get() separately.
    instance.mTracker = mTrackerProvider.get();
    // mProvider is the object that CitiesList.subscribe and fetch read cities and countries from,
    // so it must be set before either runs.
    instance.mProvider = mProvider.get();
  }
}
