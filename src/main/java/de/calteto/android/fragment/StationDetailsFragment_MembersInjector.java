/*
 * Dagger member injector for StationDetailsFragment: it keeps one Provider per injected field, and
 * injectMembers asks each one for a value and writes it into the matching field of the fragment.
 * Six fields are filled, covering tracking, ad sequencing, error reporting, the details and alarm
 * view models, and bookmarks. create is a static factory that passes its arguments straight to the
 * constructor.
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

public final class StationDetailsFragment_MembersInjector
    implements MembersInjector<StationDetailsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<DetailsViewModel> mViewModelProvider;

  public final Provider<BookmarkProvider> mBookmarkProvider;

  public final Provider<AlarmViewModel> mAlarmViewModelProvider;

  public StationDetailsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<DetailsViewModel> mViewModelProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    // Providers are stored unresolved; nothing is fetched until injectMembers runs.
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mBookmarkProvider = mBookmarkProvider;
    this.mAlarmViewModelProvider = mAlarmViewModelProvider;
  }

  public static MembersInjector<StationDetailsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<DetailsViewModel> mViewModelProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    return new StationDetailsFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mViewModelProvider,
        mBookmarkProvider,
        mAlarmViewModelProvider);
  }

  @Override
  public void injectMembers(StationDetailsFragment instance) {
    // A null fragment is rejected before any field is written, so a failed call leaves no field
    // half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per field on every call, so whether two fragments share an instance depends
    // on how each Provider is scoped.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mViewModel = mViewModelProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }
}
