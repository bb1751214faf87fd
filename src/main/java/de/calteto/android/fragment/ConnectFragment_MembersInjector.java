/*
 * Dagger MembersInjector for ConnectFragment. It fills the shared tracker, ad sequencer and error
 * notifier fields plus the SessionProvider that ConnectFragment subscribes to on resume.
 * injectMembers sets all four fields after a null check. The static injectMSessionProvider sets
 * only the session provider on an existing instance.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class ConnectFragment_MembersInjector implements MembersInjector<ConnectFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<SessionProvider> mSessionProvider;

  public ConnectFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SessionProvider> mSessionProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mSessionProvider = mSessionProvider;
  }

  public static MembersInjector<ConnectFragment> create(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SessionProvider> mSessionProvider) {  
    return new ConnectFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mSessionProvider);
  }

  /**
   * Injects the members of the provided {@link ConnectFragment} instance with the
   * dependencies defined by this factory.
   *
   * @throws NullPointerException if {@code instance} is {@code null}
   */
  @Override
  public void injectMembers(ConnectFragment instance) {
    // A null fragment throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    ((BaseTrackingFragment) instance).errorNotifier = errorNotifierProvider.get();
    // The error notifier provider is queried twice, once through the BaseTrackingFragment cast and
    // once directly. These reach separate fields only if ConnectFragment hides the base field with
    // its own errorNotifier.
    instance.errorNotifier = errorNotifierProvider.get();
    // ConnectFragment.onResume calls getUserObservable on this field, so injection must complete
    // before the fragment resumes.
    instance.mSessionProvider = mSessionProvider.get();
  }

  /**
   * Sets only mSessionProvider, leaving the other three fields untouched; it calls get() on the
   * passed provider, not on any provider stored in this injector.
   */
  public static void injectMSessionProvider(ConnectFragment instance,
      Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }
}
