/*
 * Fills the three base-fragment fields of an ImprintFragment (tracker, ad sequencer and error
 * notifier) from stored Providers, calling get() on each once when injectMembers runs.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class ImprintFragment_MembersInjector implements MembersInjector<ImprintFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public ImprintFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  /**
   * Factory that matches the constructor argument for argument.
   */
  public static MembersInjector<ImprintFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new ImprintFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(ImprintFragment instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike the other injectors here, the tracker is written once, through the ImprintFragment
    // reference only, so its provider is asked a single time.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
