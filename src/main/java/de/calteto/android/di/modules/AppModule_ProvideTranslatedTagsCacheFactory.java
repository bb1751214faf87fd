/*
 * Produces a TranslatedTagsCache by passing the RadioDeApi from its provider to
 * AppModule.provideTranslatedTagsCache. get fetches the API and calls the module method on every
 * call, then rejects a null result. create builds the factory, and the static proxy calls the
 * module method with an API the caller supplies.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.cache.TranslatedTagsCache;

import javax.inject.Provider;

public final class AppModule_ProvideTranslatedTagsCacheFactory implements Factory<TranslatedTagsCache> {
  public final AppModule module;

  public final Provider<RadioDeApi> radioApiProvider;

  public AppModule_ProvideTranslatedTagsCacheFactory(AppModule module,
      Provider<RadioDeApi> radioApiProvider) {
    this.module = module;
    this.radioApiProvider = radioApiProvider;
  }

  @Override
  public TranslatedTagsCache get() {
    // The API is requested only at this point, so nothing is resolved when the factory is created.
    TranslatedTagsCache provided = module.provideTranslatedTagsCache(radioApiProvider.get());
    // A null cache raises a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TranslatedTagsCache> create(AppModule module,
      Provider<RadioDeApi> radioApiProvider) {
    return new AppModule_ProvideTranslatedTagsCacheFactory(module, radioApiProvider);
  }

  /**
   * Proxies {@link AppModule#provideTranslatedTagsCache(RadioDeApi)}.
   */
  public static TranslatedTagsCache proxyProvideTranslatedTagsCache(AppModule instance,
      RadioDeApi radioApi) {
    return instance.provideTranslatedTagsCache(radioApi);
  }
}
