/*
 * Injects the three fields PaginatedListFragment inherits (tracker, ad sequencer and error
 * notifier) from Dagger Providers, for any type parameter T. The static create method carries T
 * through its own type parameter.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class PaginatedListFragment_MembersInjector<T> implements MembersInjector<PaginatedListFragment<T>> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public PaginatedListFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static <T> MembersInjector<PaginatedListFragment<T>> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new PaginatedListFragment_MembersInjector<T>(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(PaginatedListFragment<T> instance) {
    // Null is rejected before any Provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Assigns the mTracker visible from PaginatedListFragment, after the cast to
    // BaseTrackingFragment above, each with its own get() call.
    instance.mTracker = mTrackerProvider.get();
  }
}
