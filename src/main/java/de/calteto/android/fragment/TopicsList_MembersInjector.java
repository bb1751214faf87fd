/*
 * Fills the injectable fields of a TopicsList from four providers. All four fields are inherited:
 * the tracker, ad sequencer and error notifier of the base fragments, and the
 * TranslatedTagLongListProvider declared on TranslatedTagListFragment. Each injectMembers call
 * takes a fresh value from every provider.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class TopicsList_MembersInjector implements MembersInjector<TopicsList> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<TranslatedTagLongListProvider> mProvider;

  public TopicsList_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<TopicsList> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {
    return new TopicsList_MembersInjector(
        mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mProvider);
  }

  @Override
  public void injectMembers(TopicsList instance) {
    // Null is rejected before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // mTracker gets a second get(). The cast line above writes it as seen from
    // BaseTrackingFragment and this line as seen from TopicsList; the two differ only if a class
    // in between redeclares the field.
    instance.mTracker = mTrackerProvider.get();
    // TopicsList declares no mProvider of its own, so this sets the TranslatedTagListFragment
    // field that subscribe and fetch read.
    instance.mProvider = mProvider.get();
  }
}
