/*
 * Dagger members injector for FacebookLoginFragment. It holds one Provider per injected field, and
 * injectMembers calls get() on each one and writes the result into the matching fragment field.
 * create() is the factory that builds it from the four providers. The static
 * injectMSessionProvider sets only the session field, from a provider passed in.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class FacebookLoginFragment_MembersInjector implements MembersInjector<FacebookLoginFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<SessionProvider> mSessionProvider;

  public FacebookLoginFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SessionProvider> mSessionProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mSessionProvider = mSessionProvider;
  }

  public static MembersInjector<FacebookLoginFragment> create(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SessionProvider> mSessionProvider) {
    return new FacebookLoginFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mSessionProvider);
  }

  @Override
  public void injectMembers(FacebookLoginFragment instance) {
    // A null fragment fails here before any provider is called, so no field is left half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever get() returns at this moment. Whether that is a shared instance or
    // a new one depends on the provider's binding.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mSessionProvider = mSessionProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null, and it touches only
   * mSessionProvider.
   */
  public static void injectMSessionProvider(FacebookLoginFragment instance,
      Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }
}
