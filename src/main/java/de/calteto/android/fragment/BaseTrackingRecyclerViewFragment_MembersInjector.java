/*
 * Dagger MembersInjector for BaseTrackingRecyclerViewFragment. injectMembers fills the tracker, ad
 * sequencer and error notifier declared in BaseTrackingFragment, and also this class's own
 * mTracker, which hides the inherited one. The cast is what reaches the superclass field, since
 * instance.mTracker resolves to the subclass field. injectMTracker sets only the subclass field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class BaseTrackingRecyclerViewFragment_MembersInjector
    implements MembersInjector<BaseTrackingRecyclerViewFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public BaseTrackingRecyclerViewFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<BaseTrackingRecyclerViewFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
      return new BaseTrackingRecyclerViewFragment_MembersInjector(
          mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(BaseTrackingRecyclerViewFragment instance) {
    // A null target fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // mTrackerProvider.get() is called a second time for the subclass field, so each of the two
    // mTracker fields gets the result of its own call.
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMTracker(
      BaseTrackingRecyclerViewFragment instance, Provider<Tracker> mTrackerProvider) {
    // Sets only the subclass field; BaseTrackingFragment.mTracker is left as it is.
    instance.mTracker = mTrackerProvider.get();
  }
}
