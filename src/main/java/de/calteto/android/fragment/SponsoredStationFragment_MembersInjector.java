/*
 * Dagger member injector that gives a SponsoredStationFragment its StationProvider, taken from the
 * Provider passed in at construction.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

public final class SponsoredStationFragment_MembersInjector implements MembersInjector<SponsoredStationFragment> {
  public final Provider<StationProvider> mStationProvider;

  public SponsoredStationFragment_MembersInjector(Provider<StationProvider> mStationProvider) {
    this.mStationProvider = mStationProvider;
  }

  public static MembersInjector<SponsoredStationFragment> create(
      Provider<StationProvider> mStationProvider) {
    return new SponsoredStationFragment_MembersInjector(mStationProvider);
  }

  @Override
  public void injectMembers(SponsoredStationFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mStationProvider = mStationProvider.get();
  }

  /**
   * Static form that sets only mStationProvider, with no null check on instance.
   */
  public static void injectMStationProvider(
      SponsoredStationFragment instance, Provider<StationProvider> mStationProvider) {
    instance.mStationProvider = mStationProvider.get();
  }
}
