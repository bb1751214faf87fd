/*
 * Fills the injected fields of a TabsFragment with a tracker, a player ad sequencer and an error
 * notifier. The constructor and create only store the three providers. injectMembers calls get on
 * each provider every time it runs, so the providers' own scoping decides whether fragments share
 * instances. Passing a null fragment throws a NullPointerException before any provider is used.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class TabsFragment_MembersInjector
    implements MembersInjector<TabsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public TabsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<TabsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new TabsFragment_MembersInjector(
        mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(TabsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
