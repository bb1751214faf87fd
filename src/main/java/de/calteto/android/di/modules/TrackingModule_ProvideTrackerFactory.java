/*
 * Dagger factory for the Tracker binding. get() resolves a GtmHelper and then a ThirdPartyTracker,
 * and passes both to TrackingModule.provideTracker, which wraps them in one Tracker. The field
 * carries no qualifier; the module method marks its matching parameter @Ivw. create() builds the
 * factory, and the static proxy calls the module with values in hand.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.tracking.ThirdPartyTracker;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.tracking.gtm.GtmHelper;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackerFactory implements Factory<Tracker> {
  public final TrackingModule module;

  public final Provider<GtmHelper> gtmHelperProvider;

  public final Provider<ThirdPartyTracker> thirdPartyTrackerProvider;

  public TrackingModule_ProvideTrackerFactory(
      TrackingModule module,
      Provider<GtmHelper> gtmHelperProvider,
      Provider<ThirdPartyTracker> thirdPartyTrackerProvider) {
    this.module = module;
    this.gtmHelperProvider = gtmHelperProvider;
    this.thirdPartyTrackerProvider = thirdPartyTrackerProvider;
  }

  @Override
  public Tracker get() {
    // A null Tracker throws NullPointerException with this message. Nothing is cached, so each
    // call builds a new Tracker from whatever the providers return.
    return Preconditions.checkNotNull(
        module.provideTracker(gtmHelperProvider.get(), thirdPartyTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(
      TrackingModule module,
      Provider<GtmHelper> gtmHelperProvider,
      Provider<ThirdPartyTracker> thirdPartyTrackerProvider) {
    return new TrackingModule_ProvideTrackerFactory(
        module, gtmHelperProvider, thirdPartyTrackerProvider);
  }

  public static Tracker proxyProvideTracker(
      TrackingModule instance, GtmHelper gtmHelper, ThirdPartyTracker thirdPartyTracker) {
    return instance.provideTracker(gtmHelper, thirdPartyTracker);
  }
}
