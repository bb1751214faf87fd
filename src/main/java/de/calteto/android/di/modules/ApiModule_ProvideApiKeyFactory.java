/*
 * Factory for the api key: each get() first takes a Context from its provider, then passes it to
 * ApiModule.provideApiKey, so the key is worked out anew on every call and never cached here.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the api key String, reading the Context provider on each get().
 */
public final class ApiModule_ProvideApiKeyFactory implements Factory<String> {
  public final ApiModule module;

  public final Provider<Context> contextProvider;

  public ApiModule_ProvideApiKeyFactory(
      ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context provider is asked first; if the module then returns null, a NullPointerException
    // with the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideApiKey(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideApiKeyFactory(module, contextProvider);
  }

  /** Proxies {@link ApiModule#provideApiKey(Context)}. */
  public static String proxyProvideApiKey(ApiModule instance, Context context) {
    // Direct module call for code that already holds a Context; no null check.
    return instance.provideApiKey(context);
  }
}
