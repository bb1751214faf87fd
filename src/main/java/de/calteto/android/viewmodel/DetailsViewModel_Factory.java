/*
 * Creates DetailsViewModel instances for Dagger from four providers, one for each constructor
 * parameter in the same order. Each get call asks every provider for a value and builds a new view
 * model. Because that constructor only stores its arguments, building one starts no work. create
 * is a static shorthand for the constructor that returns the result typed as Factory.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  public final Provider<Context> contextProvider;
  public final Provider<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProvider;
  public final Provider<StationProvider> stationProvider;
  public final Provider<DefaultStationListProvider> defaultStationProvider;

  public DetailsViewModel_Factory(
      Provider<Context> contextProvider, Provider<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProvider, Provider<StationProvider> stationProvider, Provider<DefaultStationListProvider> defaultStationProvider) {
    this.contextProvider = contextProvider;
    this.currentlyPlayingSongsProvider = currentlyPlayingSongsProvider;
    this.stationProvider = stationProvider;
    this.defaultStationProvider = defaultStationProvider;
  }

  @Override
  public DetailsViewModel get() {
    return new DetailsViewModel(
        contextProvider.get(), currentlyPlayingSongsProvider.get(), stationProvider.get(), defaultStationProvider.get());
  }

  public static Factory<DetailsViewModel> create(
      Provider<Context> contextProvider, Provider<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProvider, Provider<StationProvider> stationProvider, Provider<DefaultStationListProvider> defaultStationProvider) {
    return new DetailsViewModel_Factory(contextProvider, currentlyPlayingSongsProvider, stationProvider, defaultStationProvider);
  }
}
