/*
 * Fills DetailsFragment's injected fields from six providers: the tracker, ad sequencer and error
 * notifier, plus the view model, bookmark provider and alarm view model. Either the constructor or
 * create captures the providers, and injectMembers calls each provider once per injection. The
 * three static methods set a single field each, for the fields DetailsFragment marks with @Inject.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class DetailsFragment_MembersInjector implements MembersInjector<DetailsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<DetailsViewModel> mViewModelProvider;

  public final Provider<BookmarkProvider> mBookmarkProvider;

  public final Provider<AlarmViewModel> mAlarmViewModelProvider;

  public DetailsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<DetailsViewModel> mViewModelProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mBookmarkProvider = mBookmarkProvider;
    this.mAlarmViewModelProvider = mAlarmViewModelProvider;
  }

  /**
   * Same as calling the constructor with the six providers in the same order.
   */
  public static MembersInjector<DetailsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<DetailsViewModel> mViewModelProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    return new DetailsFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mViewModelProvider,
        mBookmarkProvider,
        mAlarmViewModelProvider);
  }

  @Override
  public void injectMembers(DetailsFragment instance) {
    // A null instance is rejected at once, before any provider is called, so no provider runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider's get returns at this moment. Whether that is a
    // shared or a fresh object depends on how the provider is bound.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mViewModel = mViewModelProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }

  /**
   * Sets only mViewModel, taking one value from the given provider and leaving every other field
   * unchanged.
   */
  public static void injectMViewModel(
      DetailsFragment instance, Provider<DetailsViewModel> mViewModelProvider) {
    instance.mViewModel = mViewModelProvider.get();
  }

  public static void injectMBookmarkProvider(
      DetailsFragment instance, Provider<BookmarkProvider> mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider.get();
  }

  public static void injectMAlarmViewModel(
      DetailsFragment instance, Provider<AlarmViewModel> mAlarmViewModelProvider) {
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }
}
