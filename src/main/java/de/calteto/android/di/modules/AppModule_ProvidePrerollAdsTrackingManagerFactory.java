/*
 * Builds a PrerollAdsTracker for Dagger. It pulls a RadioDeMetaApi, a RadioDeApi and an
 * AccengageManager from their providers and passes them to
 * AppModule.providePrerollAdsTrackingManager. create wires the factory once. Each get call asks
 * every provider again and invokes the module method, so any reuse of one tracker is up to the
 * component, not this class. The static proxy calls the same module method with arguments the
 * caller supplies, bypassing the providers.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.push.AccengageManager;

import javax.inject.Provider;

public final class AppModule_ProvidePrerollAdsTrackingManagerFactory implements Factory<PrerollAdsTracker> {
  /**
   * Module instance on which both get and the static proxy invoke the provides method.
   */
  public final AppModule module;

  public final Provider<RadioDeMetaApi> apiProvider;

  public final Provider<RadioDeApi> radioApiProvider;

  public final Provider<AccengageManager> accengageTrackingManagerProvider;

  public AppModule_ProvidePrerollAdsTrackingManagerFactory(AppModule module,
      Provider<RadioDeMetaApi> apiProvider, Provider<RadioDeApi> radioApiProvider,
      Provider<AccengageManager> accengageTrackingManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.radioApiProvider = radioApiProvider;
    this.accengageTrackingManagerProvider = accengageTrackingManagerProvider;
  }

  @Override
  public PrerollAdsTracker get() {
    // Dependencies are fetched in parameter order: meta API, radio API, then the Accengage
    // manager. A provider that throws stops the call before the module method runs.
    PrerollAdsTracker provided = module.providePrerollAdsTrackingManager(apiProvider.get(), radioApiProvider.get(), accengageTrackingManagerProvider.get());
    // The module method is not marked nullable, so a null result becomes a NullPointerException
    // with this message instead of being injected.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PrerollAdsTracker> create(AppModule module,
      Provider<RadioDeMetaApi> apiProvider, Provider<RadioDeApi> radioApiProvider,
      Provider<AccengageManager> accengageTrackingManagerProvider) {
    return new AppModule_ProvidePrerollAdsTrackingManagerFactory(module, apiProvider, radioApiProvider, accengageTrackingManagerProvider);
  }

  /**
   * Proxies {@link AppModule#providePrerollAdsTrackingManager(RadioDeMetaApi, RadioDeApi, AccengageManager)}.
   */
  public static PrerollAdsTracker proxyProvidePrerollAdsTrackingManager(AppModule instance,
      RadioDeMetaApi api, RadioDeApi radioApi, AccengageManager accengageTrackingManager) {
    return instance.providePrerollAdsTrackingManager(api, radioApi, accengageTrackingManager);
  }
}
