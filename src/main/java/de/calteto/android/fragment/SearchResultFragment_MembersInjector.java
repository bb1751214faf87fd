/*
 * Fills a SearchResultFragment's injected fields from four providers: tracker, ad sequencer, error
 * notifier and search view model. create and the constructor only store the providers.
 * injectMembers rejects a null fragment, then calls get on each provider and assigns the results.
 * The tracker provider is read twice, once into the field as declared on BaseTrackingFragment and
 * once through the fragment reference. injectMViewModel sets only the view model.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.SearchViewModel;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<SearchViewModel> mViewModelProvider;

  public SearchResultFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SearchViewModel> mViewModelProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SearchViewModel> mViewModelProvider) {
    return new SearchResultFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // A null fragment is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mViewModel = mViewModelProvider.get();
  }

  /**
   * Sets only the view model and leaves the tracker, sequencer and notifier as they are.
   */
  public static void injectMViewModel(SearchResultFragment instance, Provider<SearchViewModel> mViewModelProvider) {
    instance.mViewModel = mViewModelProvider.get();
  }
}
