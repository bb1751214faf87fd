/*
 * Fills the ten injected fields of an FSPlayerFragment from ten providers given at construction.
 * These are the tracker, ad sequencer, error notifier, API, audio manager, bookmark provider,
 * pager view model, alarm provider, prefs and a LiveData of ad events. Nothing is resolved when
 * the injector is built. Each injectMembers call queries every provider exactly once, in the order
 * the fields are listed. The scope of each binding decides whether fragments share an instance or
 * each gets its own. No field is read back during injection, so the order matters only if a
 * provider has side effects.
 */
package de.calteto.android.fragment;

import android.media.AudioManager;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class FSPlayerFragment_MembersInjector implements MembersInjector<FSPlayerFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<RadioDeApi> mApiProvider;

  public final Provider<AudioManager> audioManagerProvider;

  public final Provider<BookmarkProvider> mBookmarkProvider;

  public final Provider<StationPlayerPagerViewModel> mPagerViewModelProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<Prefs> mPrefsProvider;

  /**
   * Dagger keys include the full generic type, so this matches only a LiveData<AdEvent> binding; a
   * LiveData of another event type is a separate key.
   */
  public final Provider<LiveData<AdEvent>> adEventLiveDataProvider;

  public FSPlayerFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<StationPlayerPagerViewModel> mPagerViewModelProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mApiProvider = mApiProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.mBookmarkProvider = mBookmarkProvider;
    this.mPagerViewModelProvider = mPagerViewModelProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.adEventLiveDataProvider = adEventLiveDataProvider;
  }

  /**
   * Takes the same ten providers in the same order as the constructor; each has a different type,
   * so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<FSPlayerFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<RadioDeApi> mApiProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<StationPlayerPagerViewModel> mPagerViewModelProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataProvider) {
    return new FSPlayerFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider,
        errorNotifierProvider, mApiProvider, audioManagerProvider, mBookmarkProvider,
        mPagerViewModelProvider, mAlarmProvider, mPrefsProvider, adEventLiveDataProvider);
  }

  @Override
  public void injectMembers(FSPlayerFragment instance) {
    // A null fragment is rejected before any provider runs, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every assignment below calls get() on its provider, so each injection reaches the bindings
    // again and never reuses values from an earlier fragment.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mApi = mApiProvider.get();
    instance.audioManager = audioManagerProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    // If the view-model binding is unscoped, each injected fragment gets its own pager view model.
    instance.mPagerViewModel = mPagerViewModelProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    // Last field set; once this returns, all ten fields hold the values their providers gave for
    // this call.
    instance.adEventLiveData = adEventLiveDataProvider.get();
  }
}
