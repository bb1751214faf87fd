/*
 * Builds a PlayerAdSequencer from five values: a Context, a StationProvider, an AdGate, a
 * PrerollAdsTracker and an ad-event MutableLiveData. Each comes from its own provider and is
 * passed to UserModule.provideAdSequencer. The providers are only stored at construction and are
 * read in get, so nothing is resolved until a sequencer is requested. The static proxy makes the
 * same module call with values the caller already holds.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.ads.AdGate;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAdSequencerFactory implements Factory<PlayerAdSequencer> {
  public final UserModule module;
  /**
   * Each provider field is read once per get call; being final, none can be swapped after
   * construction.
   */
  public final Provider<Context> contextProvider;
  public final Provider<StationProvider> stationProvider;
  public final Provider<AdGate> adGateProvider;
  public final Provider<PrerollAdsTracker> prerollAdsTrackerProvider;
  public final Provider<MutableLiveData<AdEvent>> adEventsLiveDataProvider;

  public UserModule_ProvideAdSequencerFactory(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<StationProvider> stationProvider,
      Provider<AdGate> adGateProvider,
      Provider<PrerollAdsTracker> prerollAdsTrackerProvider,
      Provider<MutableLiveData<AdEvent>> adEventsLiveDataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stationProvider = stationProvider;
    this.adGateProvider = adGateProvider;
    this.prerollAdsTrackerProvider = prerollAdsTrackerProvider;
    this.adEventsLiveDataProvider = adEventsLiveDataProvider;
  }

  @Override
  public PlayerAdSequencer get() {
    // Java evaluates arguments left to right, so the context provider is asked first and the
    // MutableLiveData provider last. A null sequencer from the module throws NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideAdSequencer(
            contextProvider.get(),
            stationProvider.get(),
            adGateProvider.get(),
            prerollAdsTrackerProvider.get(),
            adEventsLiveDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerAdSequencer> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<StationProvider> stationProvider,
      Provider<AdGate> adGateProvider,
      Provider<PrerollAdsTracker> prerollAdsTrackerProvider,
      Provider<MutableLiveData<AdEvent>> adEventsLiveDataProvider) {
    return new UserModule_ProvideAdSequencerFactory(
        module,
        contextProvider,
        stationProvider,
        adGateProvider,
        prerollAdsTrackerProvider,
        adEventsLiveDataProvider);
  }

  /**
   * Calls the module directly, without providers and without the null check that get applies, so a
   * null from provideAdSequencer is returned as is.
   */
  public static PlayerAdSequencer proxyProvideAdSequencer(
      UserModule instance,
      Context context,
      StationProvider stationProvider,
      AdGate adGate,
      PrerollAdsTracker prerollAdsTracker,
      MutableLiveData<AdEvent> adEventsLiveData) {
    return instance.provideAdSequencer(
        context, stationProvider, adGate, prerollAdsTracker, adEventsLiveData);
  }
}
