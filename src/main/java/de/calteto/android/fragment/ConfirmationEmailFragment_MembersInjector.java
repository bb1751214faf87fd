/*
 * Dagger MembersInjector for ConfirmationEmailFragment, covering only the three fields shared with
 * BaseTrackingFragment: tracker, ad sequencer and error notifier. The constructor and the
 * equivalent static create store the providers. injectMembers checks for null, then calls get()
 * once per provider, in the order the fields appear, and assigns each result.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class ConfirmationEmailFragment_MembersInjector implements MembersInjector<ConfirmationEmailFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public ConfirmationEmailFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<ConfirmationEmailFragment> create(
      Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {  
    return new ConfirmationEmailFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  /**
   * Injects the members of the provided {@link ConfirmationEmailFragment} instance with the
   * dependencies defined by this factory.
   *
   * @throws NullPointerException if {@code instance} is {@code null}
   */
  @Override
  public void injectMembers(ConfirmationEmailFragment instance) {
    // Null is rejected before any provider is queried, so a failed call leaves no partial
    // injection behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mTracker must be set before the check-email button can be clicked, because the click handler
    // calls mTracker.trackButton.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
