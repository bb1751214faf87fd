/*
 * Yields the default user-agent string from ApiModule.provideDefaultUserAgent after a
 * Preconditions.checkNotNullFromProvides check, with no dependency other than the module itself.
 */
package de.calteto.android.data.inject;

import unnamed.Preconditions;
import unnamed.Provider;

public final class ApiModule_ProvideDefaultUserAgentFactory implements Provider<String> {
  private final ApiModule module;

  private ApiModule_ProvideDefaultUserAgentFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each get() calls the module again; any reuse of the string is left to whatever wraps this
    // factory.
    return provideDefaultUserAgent(module);
  }

  public static ApiModule_ProvideDefaultUserAgentFactory create(ApiModule module) {
    return new ApiModule_ProvideDefaultUserAgentFactory(module);
  }

  public static String provideDefaultUserAgent(ApiModule instance) {
    String userAgent = instance.provideDefaultUserAgent();
    Preconditions.checkNotNullFromProvides(userAgent);
    return userAgent;
  }
}
