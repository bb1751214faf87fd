/*
 * Returns the player user-agent string from ApiModule.providePlayerUserAgent after
 * Preconditions.checkNotNullFromProvides. It is kept apart from the default user agent: in the
 * component only the cache data source factory receives it, while the default one goes to the
 * full-function HTTP client.
 */
package de.calteto.android.data.inject;

import unnamed.Preconditions;
import unnamed.Provider;

public final class ApiModule_ProvidePlayerUserAgentFactory implements Provider<String> {
  private final ApiModule module;

  private ApiModule_ProvidePlayerUserAgentFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePlayerUserAgent(module);
  }

  public static ApiModule_ProvidePlayerUserAgentFactory create(ApiModule module) {
    return new ApiModule_ProvidePlayerUserAgentFactory(module);
  }

  public static String providePlayerUserAgent(ApiModule instance) {
    String userAgent = instance.providePlayerUserAgent();
    Preconditions.checkNotNullFromProvides(userAgent);
    return userAgent;
  }
}
