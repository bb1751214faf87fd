/*
 * Fills a DiscoverFragment's injected fields from four Dagger providers. injectMembers rejects a
 * null instance, then takes a value from each provider for the tracker, ad sequencer, error
 * notifier and view model. The tracker is assigned once through the BaseTrackingFragment type and
 * once directly, each time with a fresh get(). injectMViewModel sets the view model alone.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.DiscoverViewModel;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<DiscoverViewModel> mViewModelProvider;

  public DiscoverFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<DiscoverViewModel> mViewModelProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  /**
   * Static factory that only forwards the four providers to the constructor.
   */
  public static MembersInjector<DiscoverFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<DiscoverViewModel> mViewModelProvider) {
    return new DiscoverFragment_MembersInjector(
        mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    // Values are taken at injection time, so each provider's scope decides whether fragments share
    // an instance.
    instance.mViewModel = mViewModelProvider.get();
  }

  /**
   * Sets only the view model, for callers that inject that field alone.
   */
  public static void injectMViewModel(
      DiscoverFragment instance, Provider<DiscoverViewModel> mViewModelProvider) {
    instance.mViewModel = mViewModelProvider.get();
  }
}
