/*
 * Fills the injected fields of a HomeFragment from thirteen stored Providers, asking each one for
 * a value only when injectMembers or one of the static helpers runs. create and the constructor
 * just store the providers. injectMembers then walks them in a fixed order, starting with the
 * fields inherited from the base fragment classes and ending with the home screen's content
 * providers, view models and Prefs. The tracker provider is asked twice, once for the field seen
 * through BaseTrackingFragment and once through HomeFragment. Each static inject helper sets a
 * single field and is separate from injectMembers, which makes every assignment itself.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DiscoverViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Providers are stored rather than their values, so nothing is created when the injector is
   * built; each get() happens at injection time, once per field write.
   */
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<RecentlyListenedProvider> mRecentListenedProvider;

  public final Provider<RecommendedStationsProvider> mRecommandedStationsProvider;

  public final Provider<HighlightsStationsProvider> mHighlightsProvider;

  public final Provider<BookmarkProvider> mBookmarkProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<LocalStationsProvider> mLocalStationsProvider;

  public final Provider<AlarmViewModel> mAlarmViewModelProvider;

  public final Provider<TimerViewModel> mTimerViewModelProvider;

  public final Provider<DiscoverViewModel> mDiscoverViewModelProvider;

  public final Provider<Prefs> mPrefsProvider;

  /**
   * Stores the providers without checking them; a null provider fails, with a NullPointerException
   * from get(), only when injectMembers reaches its field.
   */
  public HomeFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<RecentlyListenedProvider> mRecentListenedProvider,
      Provider<RecommendedStationsProvider> mRecommandedStationsProvider,
      Provider<HighlightsStationsProvider> mHighlightsProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<LocalStationsProvider> mLocalStationsProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider,
      Provider<TimerViewModel> mTimerViewModelProvider,
      Provider<DiscoverViewModel> mDiscoverViewModelProvider,
      Provider<Prefs> mPrefsProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mRecentListenedProvider = mRecentListenedProvider;
    this.mRecommandedStationsProvider = mRecommandedStationsProvider;
    this.mHighlightsProvider = mHighlightsProvider;
    this.mBookmarkProvider = mBookmarkProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mLocalStationsProvider = mLocalStationsProvider;
    this.mAlarmViewModelProvider = mAlarmViewModelProvider;
    this.mTimerViewModelProvider = mTimerViewModelProvider;
    this.mDiscoverViewModelProvider = mDiscoverViewModelProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  /**
   * Static factory returning the same injector the constructor builds; its parameters stay in the
   * constructor's order, which is how each provider is matched to its field.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<RecentlyListenedProvider> mRecentListenedProvider,
      Provider<RecommendedStationsProvider> mRecommandedStationsProvider,
      Provider<HighlightsStationsProvider> mHighlightsProvider,
      Provider<BookmarkProvider> mBookmarkProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<LocalStationsProvider> mLocalStationsProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider,
      Provider<TimerViewModel> mTimerViewModelProvider,
      Provider<DiscoverViewModel> mDiscoverViewModelProvider,
      Provider<Prefs> mPrefsProvider) {
    return new HomeFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mRecentListenedProvider, mRecommandedStationsProvider, mHighlightsProvider, mBookmarkProvider, mNowPlayingProvider, mLocalStationsProvider, mAlarmViewModelProvider, mTimerViewModelProvider, mDiscoverViewModelProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Null is rejected before any provider is asked, so a bad call leaves every provider untouched
    // and no field half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Second get() on the tracker provider: the earlier write went through the
    // BaseTrackingFragment cast and this one goes through HomeFragment. Each get() is a separate
    // request, so whether both writes see one Tracker depends on how that provider is scoped.
    instance.mTracker = mTrackerProvider.get();
    instance.mRecentListenedProvider = mRecentListenedProvider.get();
    instance.mRecommandedStationsProvider = mRecommandedStationsProvider.get();
    instance.mHighlightsProvider = mHighlightsProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    instance.mLocalStationsProvider = mLocalStationsProvider.get();
    // The three view models come from providers like any other dependency, so their lifetime is
    // whatever the provider hands out, not something this injector ties to the fragment.
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
    instance.mTimerViewModel = mTimerViewModelProvider.get();
    instance.mDiscoverViewModel = mDiscoverViewModelProvider.get();
    instance.mPrefs = mPrefsProvider.get();
  }

  /**
   * Each static helper calls get() once and writes one field; unlike injectMembers it has no null
   * check, so a null instance throws a NullPointerException on the field write.
   */
  public static void injectMRecentListenedProvider(HomeFragment instance,
      Provider<RecentlyListenedProvider> mRecentListenedProvider) {
    instance.mRecentListenedProvider = mRecentListenedProvider.get();
  }

  public static void injectMRecommandedStationsProvider(HomeFragment instance,
      Provider<RecommendedStationsProvider> mRecommandedStationsProvider) {
    instance.mRecommandedStationsProvider = mRecommandedStationsProvider.get();
  }

  public static void injectMHighlightsProvider(HomeFragment instance,
      Provider<HighlightsStationsProvider> mHighlightsProvider) {
    instance.mHighlightsProvider = mHighlightsProvider.get();
  }

  public static void injectMBookmarkProvider(HomeFragment instance,
      Provider<BookmarkProvider> mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider.get();
  }

  public static void injectMNowPlayingProvider(HomeFragment instance,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider) {
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
  }

  public static void injectMLocalStationsProvider(HomeFragment instance,
      Provider<LocalStationsProvider> mLocalStationsProvider) {
    instance.mLocalStationsProvider = mLocalStationsProvider.get();
  }

  public static void injectMAlarmViewModel(HomeFragment instance,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }

  public static void injectMTimerViewModel(HomeFragment instance,
      Provider<TimerViewModel> mTimerViewModelProvider) {
    instance.mTimerViewModel = mTimerViewModelProvider.get();
  }

  public static void injectMDiscoverViewModel(HomeFragment instance,
      Provider<DiscoverViewModel> mDiscoverViewModelProvider) {
    instance.mDiscoverViewModel = mDiscoverViewModelProvider.get();
  }

  /**
   * Same single-field pattern for Prefs; calling it after injectMembers replaces the value set
   * there with a fresh get() result.
   */
  public static void injectMPrefs(HomeFragment instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
