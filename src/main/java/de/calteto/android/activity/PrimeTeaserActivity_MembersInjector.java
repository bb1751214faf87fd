/*
 * Dagger injector that sets PrimeTeaserActivity's single injected tracker field from a provider.
 * injectMembers rejects a null instance, while the static injectTracker makes the same assignment
 * without that check.
 */
package de.calteto.android.activity;

import dagger.MembersInjector;

import de.calteto.android.tracking.Tracker;

import javax.inject.Provider;

public final class PrimeTeaserActivity_MembersInjector
    implements MembersInjector<PrimeTeaserActivity> {
  public final Provider<Tracker> trackerProvider;

  public PrimeTeaserActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PrimeTeaserActivity> create(Provider<Tracker> trackerProvider) {
    return new PrimeTeaserActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(PrimeTeaserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  /**
   * The provider is resolved on every call, so repeated calls may assign different Tracker
   * objects, depending on scoping.
   */
  public static void injectTracker(
      PrimeTeaserActivity instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
