/*
 * Fills the injectable fields of a TranslatedTagListFragment from four providers. Three of the
 * fields are inherited from base fragments, and the fourth is the fragment's own
 * TranslatedTagLongListProvider. Each injectMembers call pulls a fresh value from every provider
 * in a fixed order. injectMProvider sets only the list provider, from a Provider the caller passes
 * in.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class TranslatedTagListFragment_MembersInjector
    implements MembersInjector<TranslatedTagListFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<TranslatedTagLongListProvider> mProvider;

  public TranslatedTagListFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<TranslatedTagListFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<TranslatedTagLongListProvider> mProvider) {
    return new TranslatedTagListFragment_MembersInjector(
        mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mProvider);
  }

  @Override
  public void injectMembers(TranslatedTagListFragment instance) {
    // Null is refused up front, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // A second get() fills mTracker as seen from TranslatedTagListFragment. The cast line above
    // writes it as seen from BaseTrackingFragment, and the two are separate fields only if a class
    // in between redeclares it.
    instance.mTracker = mTrackerProvider.get();
    instance.mProvider = mProvider.get();
  }

  /**
   * Unlike injectMembers this has no null guard, so a null instance ends in a NullPointerException
   * at the assignment.
   */
  public static void injectMProvider(
      TranslatedTagListFragment instance, Provider<TranslatedTagLongListProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
