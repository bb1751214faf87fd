/*
 * Sets the dependencies of a StickyPlayerFragment, ranging from tracking and ad sequencing to
 * station, bookmark and preference access and a LiveData of ad events. The constructor and create
 * only keep the providers, so nothing is resolved until injection. injectMembers calls get once on
 * each of the eight providers and assigns the results in a fixed order. The static inject helpers
 * each set one field from a given provider, so a single dependency can be replaced without running
 * the full injector.
 */
package de.calteto.android.fragment;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class StickyPlayerFragment_MembersInjector
        implements MembersInjector<StickyPlayerFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<Prefs> mPrefsProvider;

  public final Provider<StationProvider> mStationProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  public final Provider<BookmarkProvider> mBookmarkProvider;

  /**
   * Its get result is the LiveData holder itself, so the fragment keeps a reference to that stream
   * object rather than a single AdEvent value.
   */
  public final Provider<LiveData<AdEvent>> adEventsLiveDataProvider;

  /**
   * Only stores the providers. If a provider is missing, the failure shows up when injectMembers
   * calls get on it, not here.
   */
  public StickyPlayerFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<StationProvider> mStationProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<LiveData<AdEvent>> adEventsLiveDataProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.mStationProvider = mStationProvider;
    this.mDefaultStationListProvider = mDefaultStationListProvider;
    this.mBookmarkProvider = mBookmarkProvider;
    this.adEventsLiveDataProvider = adEventsLiveDataProvider;
  }

  /**
   * Does the same as the constructor but returns the interface type, so callers can hold the
   * result as a plain MembersInjector.
   */
  public static MembersInjector<StickyPlayerFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<StationProvider> mStationProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<LiveData<AdEvent>> adEventsLiveDataProvider) {
    return new StickyPlayerFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mPrefsProvider,
        mStationProvider,
        mDefaultStationListProvider,
        mBookmarkProvider,
        adEventsLiveDataProvider);
  }

  @Override
  public void injectMembers(StickyPlayerFragment instance) {
    // A null target fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike the tag-fragment injectors, the tracker is assigned once and without a cast, so only
    // one mTracker field is written.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Each line calls get independently, so an unscoped provider yields a new object on every
    // injection while a scoped one yields a shared object.
    instance.mPrefs = mPrefsProvider.get();
    instance.mStationProvider = mStationProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    // After this last assignment, every one of the eight fields refers to the object its provider
    // returned during this call.
    instance.adEventsLiveData = adEventsLiveDataProvider.get();
  }

  /**
   * Calls get once and overwrites mPrefs, leaving the other fields untouched. The helpers below
   * follow the same pattern for their own fields.
   */
  public static void injectMPrefs(StickyPlayerFragment instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMStationProvider(
      StickyPlayerFragment instance, Provider<StationProvider> mStationProvider) {
    instance.mStationProvider = mStationProvider.get();
  }

  public static void injectMDefaultStationListProvider(
      StickyPlayerFragment instance, Provider<DefaultStationListProvider> mDefaultStationListProvider) {
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
  }

  public static void injectMBookmarkProvider(
      StickyPlayerFragment instance, Provider<BookmarkProvider> mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider.get();
  }

  /**
   * Replaces the LiveData reference only. Observers that were registered on the previous object
   * stay attached to that object.
   */
  public static void injectAdEventsLiveData(
      StickyPlayerFragment instance, Provider<LiveData<AdEvent>> adEventsLiveDataProvider) {
    instance.adEventsLiveData = adEventsLiveDataProvider.get();
  }
}
