/*
 * Fills the five injected fields of a FeedbackFragment from Dagger providers. The constructor and
 * create only store the providers. injectMembers calls get() on each and writes the result into
 * the matching field, while the static inject methods set a single field from a given provider.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<ConnectivityMonitor> mConnectionMonitorProvider;

  public final Provider<Prefs> mPrefsProvider;

  /**
   * Stores the providers only; no instance is requested here.
   */
  public FeedbackFragment_MembersInjector(Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider, Provider<ErrorNotifier> errorNotifierProvider, Provider<ConnectivityMonitor> mConnectionMonitorProvider, Provider<Prefs> mPrefsProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mConnectionMonitorProvider = mConnectionMonitorProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<FeedbackFragment> create(Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider, Provider<ErrorNotifier> errorNotifierProvider, Provider<ConnectivityMonitor> mConnectionMonitorProvider, Provider<Prefs> mPrefsProvider) {  
      return new FeedbackFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mConnectionMonitorProvider, mPrefsProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first three fields come from the base fragment types and the last two from
    // FeedbackFragment. FeedbackFragment reads those two when it builds its email text, so
    // injectMembers must run before the feedback link is clicked.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mConnectionMonitor = mConnectionMonitorProvider.get();
    instance.mPrefs = mPrefsProvider.get();
  }

  /**
   * Sets this one field without touching the others, calling get() on each call.
   */
  public static void injectMConnectionMonitor(FeedbackFragment instance, Provider<ConnectivityMonitor> mConnectionMonitorProvider) {
    instance.mConnectionMonitor = mConnectionMonitorProvider.get();
  }

  public static void injectMPrefs(FeedbackFragment instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
