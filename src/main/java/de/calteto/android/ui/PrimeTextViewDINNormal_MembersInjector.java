/*
 * Sets the tracker field of a PrimeTextViewDINNormal from a provider: injectMembers rejects a null
 * view and then assigns a Tracker obtained from the provider, while the static injectTracker
 * assigns one without that check.
 */
package de.calteto.android.ui;

import dagger.MembersInjector;

import de.calteto.android.tracking.Tracker;

import javax.inject.Provider;

public final class PrimeTextViewDINNormal_MembersInjector implements MembersInjector<PrimeTextViewDINNormal> {
  public final Provider<Tracker> trackerProvider;

  public PrimeTextViewDINNormal_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PrimeTextViewDINNormal> create(Provider<Tracker> trackerProvider) {
    return new PrimeTextViewDINNormal_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(PrimeTextViewDINNormal instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call is made for each injection, so whether views share one Tracker depends on the
    // provider's scoping.
    instance.tracker = trackerProvider.get();
  }

  public static void injectTracker(PrimeTextViewDINNormal instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
