/*
 * Dagger member injector for StationDetailsHeaderFragment: seven Providers are kept from
 * construction, and injectMembers resolves each one and writes its value into the matching
 * fragment field. The fields cover tracking, ad sequencing, error reporting, the alarm view model,
 * bookmarks, alarms and prefs. Four of them also have static setters that resolve one Provider and
 * write only that field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationDetailsHeaderFragment_MembersInjector
    implements MembersInjector<StationDetailsHeaderFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<AlarmViewModel> mAlarmViewModelProvider;

  public final Provider<BookmarkProvider> mBookmarkProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<Prefs> prefsProvider;

  /**
   * The constructor only stores the Providers; none is resolved until injectMembers or a static
   * setter calls get().
   */
  public StationDetailsHeaderFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<Prefs> prefsProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mAlarmViewModelProvider = mAlarmViewModelProvider;
    this.mBookmarkProvider = mBookmarkProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Static factory that passes its seven Providers straight to the constructor in the same order.
   */
  public static MembersInjector<StationDetailsHeaderFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<Prefs> prefsProvider) {
    return new StationDetailsHeaderFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mAlarmViewModelProvider,
        mBookmarkProvider,
        mAlarmProvider,
        prefsProvider);
  }

  @Override
  public void injectMembers(StationDetailsHeaderFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in constructor order; each get() runs once per call, so sharing of instances
    // between fragments follows each Provider's scope.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.prefs = prefsProvider.get();
  }

  /**
   * Each static setter writes a single field and does not check instance for null.
   */
  public static void injectMAlarmViewModel(
      StationDetailsHeaderFragment instance, Provider<AlarmViewModel> mAlarmViewModelProvider) {
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }

  public static void injectMBookmarkProvider(
      StationDetailsHeaderFragment instance, Provider<BookmarkProvider> mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider.get();
  }

  public static void injectMAlarmProvider(
      StationDetailsHeaderFragment instance, Provider<AlarmProvider> mAlarmProvider) {
    instance.mAlarmProvider = mAlarmProvider.get();
  }

  public static void injectPrefs(StationDetailsHeaderFragment instance, Provider<Prefs> prefs) {
    instance.prefs = prefs.get();
  }
}
