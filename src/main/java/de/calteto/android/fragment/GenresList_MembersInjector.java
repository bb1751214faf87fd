/*
 * Fills the four injected fields of a GenresList from Dagger providers. The constructor and create
 * only keep the providers. injectMembers calls get() on each and writes the results, including the
 * TranslatedTagLongListProvider that GenresList uses through mProvider for its genre fetch and
 * stream.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class GenresList_MembersInjector implements MembersInjector<GenresList> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<TranslatedTagLongListProvider> mProvider;

  public GenresList_MembersInjector(Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider, Provider<ErrorNotifier> errorNotifierProvider, Provider<TranslatedTagLongListProvider> mProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<GenresList> create(Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider, Provider<ErrorNotifier> errorNotifierProvider, Provider<TranslatedTagLongListProvider> mProvider) {  
      return new GenresList_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mProvider);
  }

  @Override
  public void injectMembers(GenresList instance) {
    // A null target fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    // Must be set before GenresList's subscribe or fetch runs, because both read mProvider.
    instance.mProvider = mProvider.get();
  }
}
