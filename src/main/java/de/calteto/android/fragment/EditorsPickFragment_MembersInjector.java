/*
 * Fills the injected fields of an EditorsPickFragment from six providers held since construction.
 * Nothing is resolved until injectMembers runs, and each run takes fresh values from the
 * providers. The tracker provider is queried twice, and two fields named mProvider are reached
 * through different static types. The recently-listened provider goes in through
 * StationListFragment and the editor-pick provider through EditorsPickFragment. injectMProvider
 * sets only the second of these.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class EditorsPickFragment_MembersInjector implements MembersInjector<EditorsPickFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  /**
   * Its value goes into mProvider as seen through StationListFragment.
   */
  public final Provider<RecentlyListenedProvider> mProvider;

  /**
   * Its value goes into mProvider as seen through EditorsPickFragment.
   */
  public final Provider<EditorPickStationsProvider> mProvider2;

  public EditorsPickFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<EditorPickStationsProvider> mProvider2) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
    this.mProvider2 = mProvider2;
  }

  public static MembersInjector<EditorsPickFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<EditorPickStationsProvider> mProvider2) {
    return new EditorsPickFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mNowPlayingProvider, mProvider, mProvider2);
  }

  @Override
  public void injectMembers(EditorsPickFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = mProvider.get();
    instance.mProvider = mProvider2.get();
  }

  public static void injectMProvider(EditorsPickFragment instance,
      Provider<EditorPickStationsProvider> mProvider) {
    // Queries the given provider once and sets only the EditorsPickFragment-level mProvider; all
    // other fields are left untouched.
    instance.mProvider = mProvider.get();
  }
}
