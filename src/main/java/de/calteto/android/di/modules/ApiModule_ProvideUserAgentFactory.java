/*
 * Supplies the user agent String binding by passing the Context from conProvider to
 * ApiModule.provideUserAgent and refusing a null result.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideUserAgentFactory implements Factory<String> {
  public final ApiModule module;

  public final Provider<Context> conProvider;

  public ApiModule_ProvideUserAgentFactory(ApiModule module, Provider<Context> conProvider) {
    this.module = module;
    this.conProvider = conProvider;
  }

  @Override
  public String get() {  
    // The module is called again on each get(), so the string is rebuilt for every request unless
    // the component caches this factory's output.
    String provided = module.provideUserAgent(conProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<String> create(ApiModule module, Provider<Context> conProvider) {
    return new ApiModule_ProvideUserAgentFactory(module, conProvider);
  }

  /** Proxies {@link ApiModule#provideUserAgent(Context)}. */
  public static String proxyProvideUserAgent(ApiModule instance, Context con) {
    return instance.provideUserAgent(con);
  }
}
