/*
 * Supplies the PlayLogDispatcher binding by fetching a RadioDeMetaApi from apiProvider and passing
 * it to AppModule.providePlayLogDispatcher, which adds player and OS type values.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.playlog.PlayLogDispatcher;

import javax.inject.Provider;

public final class AppModule_ProvidePlayLogDispatcherFactory implements Factory<PlayLogDispatcher> {
  public final AppModule module;

  public final Provider<RadioDeMetaApi> apiProvider;

  public AppModule_ProvidePlayLogDispatcherFactory(AppModule module,
      Provider<RadioDeMetaApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public PlayLogDispatcher get() {  
    // Each call builds a new dispatcher and recomputes those values; the @Singleton on the module
    // method holds only if the component caches what this factory returns.
    PlayLogDispatcher provided = module.providePlayLogDispatcher(apiProvider.get());
    // A null dispatcher throws NullPointerException rather than being injected.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PlayLogDispatcher> create(AppModule module,
      Provider<RadioDeMetaApi> apiProvider) {
    return new AppModule_ProvidePlayLogDispatcherFactory(module, apiProvider);
  }

  /** Proxies {@link AppModule#providePlayLogDispatcher(RadioDeMetaApi)}. */
  public static PlayLogDispatcher proxyProvidePlayLogDispatcher(AppModule instance, RadioDeMetaApi api) {
    return instance.providePlayLogDispatcher(api);
  }
}
