/*
 * Produces the AccengageManager binding by resolving a StationProvider, Prefs, the application
 * Context and the TranslatedTagsCache, then calling AppModule.provideAccengageTrackingManager,
 * which builds the event handler map. Each get() runs that method again and builds a fresh handler
 * set, so any single-instance behaviour has to come from the component wrapping this factory. The
 * static proxy calls the module method with arguments supplied by the caller.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.Prefs;
import de.calteto.player.cache.TranslatedTagsCache;
import de.calteto.player.content.StationProvider;
import de.calteto.player.push.AccengageManager;

import javax.inject.Provider;

public final class AppModule_ProvideAccengageTrackingManagerFactory implements Factory<AccengageManager> {
  public final AppModule module;

  /**
   * Despite its name this field is a Provider of StationProvider, resolved on each get() like the
   * other providers.
   */
  public final Provider<StationProvider> stationProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<Context> applicationContextProvider;

  public final Provider<TranslatedTagsCache> tagsCacheProvider;

  public AppModule_ProvideAccengageTrackingManagerFactory(AppModule module,
      Provider<StationProvider> stationProvider, Provider<Prefs> prefsProvider,
      Provider<Context> applicationContextProvider,
      Provider<TranslatedTagsCache> tagsCacheProvider) {
    this.module = module;
    this.stationProvider = stationProvider;
    this.prefsProvider = prefsProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.tagsCacheProvider = tagsCacheProvider;
  }

  @Override
  public AccengageManager get() {  
    // Arguments are resolved in the module method's parameter order: station provider, prefs,
    // context, tag cache.
    AccengageManager provided = module.provideAccengageTrackingManager(stationProvider.get(), prefsProvider.get(), applicationContextProvider.get(), tagsCacheProvider.get());
    // A null manager fails fast with NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AccengageManager> create(AppModule module,
      Provider<StationProvider> stationProvider, Provider<Prefs> prefsProvider,
      Provider<Context> applicationContextProvider,
      Provider<TranslatedTagsCache> tagsCacheProvider) {
    return new AppModule_ProvideAccengageTrackingManagerFactory(module, stationProvider, prefsProvider, applicationContextProvider, tagsCacheProvider);
  }

  /** Proxies {@link AppModule#provideAccengageTrackingManager(StationProvider, Prefs, Context, TranslatedTagsCache)}. */
  public static AccengageManager proxyProvideAccengageTrackingManager(AppModule instance, StationProvider stationProvider, Prefs prefs, Context applicationContext, TranslatedTagsCache tagsCache) {
    return instance.provideAccengageTrackingManager(stationProvider, prefs, applicationContext, tagsCache);
  }
}
