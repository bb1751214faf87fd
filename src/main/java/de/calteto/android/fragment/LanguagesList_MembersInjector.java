/*
 * Fills a LanguagesList from four stored Providers: the base-fragment tracker, ad sequencer and
 * error notifier, plus the TranslatedTagLongListProvider that subscribe and fetch read as
 * mProvider. Nothing is created until injectMembers calls get().
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class LanguagesList_MembersInjector implements MembersInjector<LanguagesList> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<TranslatedTagLongListProvider> mProvider;

  public LanguagesList_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<LanguagesList> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {
    return new LanguagesList_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mProvider);
  }

  @Override
  public void injectMembers(LanguagesList instance) {
    // Null is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // The tracker provider is asked a second time here, after the write through the
    // BaseTrackingFragment cast. The two get() calls give one shared Tracker only if the provider
    // is scoped to do so.
    instance.mTracker = mTrackerProvider.get();
    // mProvider must be set before subscribe or fetch runs, since both dereference it.
    instance.mProvider = mProvider.get();
  }
}
