/*
 * Fills three fields of a WebViewBaseFragment, which it inherits from BaseTrackingFragment, from
 * Dagger providers. The providers are supplied once through the constructor or create, and
 * injectMembers pulls one value from each every time it runs.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class WebViewBaseFragment_MembersInjector implements MembersInjector<WebViewBaseFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public WebViewBaseFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<WebViewBaseFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new WebViewBaseFragment_MembersInjector(
        mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(WebViewBaseFragment instance) {
    // A null instance fails at once with NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and whether that yields a shared or a new object depends
    // on the provider's binding.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
