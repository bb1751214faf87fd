/*
 * Supplies a StationProvider by passing an Android Context, a RadioDeApi and an ErrorNotifier from
 * its providers to AppModule.providerStationProvider. The constructor stores the three providers,
 * and only get reads them, in that order on each call, before checking the result for null. create
 * is the static entry for wiring, and the static proxy invokes the module method with explicit
 * arguments.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

public final class AppModule_ProviderStationProviderFactory implements Factory<StationProvider> {
  public final AppModule module;

  /**
   * Supplies the Context passed first to the module method; which Context arrives is decided by
   * the component's binding.
   */
  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public AppModule_ProviderStationProviderFactory(AppModule module,
      Provider<Context> contextProvider, Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationProvider get() {
    // Each call fetches fresh values from all three providers before invoking the module; if any
    // one throws, no StationProvider is built.
    StationProvider provided = module.providerStationProvider(contextProvider.get(), apiProvider.get(), errorNotifierProvider.get());
    // A null StationProvider throws a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<StationProvider> create(AppModule module,
      Provider<Context> contextProvider, Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new AppModule_ProviderStationProviderFactory(module, contextProvider, apiProvider, errorNotifierProvider);
  }

  /**
   * Proxies {@link AppModule#providerStationProvider(Context, RadioDeApi, ErrorNotifier)}.
   */
  public static StationProvider proxyProviderStationProvider(AppModule instance, Context context,
      RadioDeApi api, ErrorNotifier errorNotifier) {
    return instance.providerStationProvider(context, api, errorNotifier);
  }
}
