/*
 * Supplies the @Enrich flag by calling ApiModule.provideEnrich, boxing the result to Boolean in
 * get() and checking it for null, while the static proxy returns the primitive value directly.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;

public final class ApiModule_ProvideEnrichFactory implements Factory<Boolean> {
  public final ApiModule module;

  public ApiModule_ProvideEnrichFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // Autoboxing turns the module's primitive true into Boolean.TRUE.
    Boolean provided = module.provideEnrich();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Boolean> create(ApiModule module) {
    return new ApiModule_ProvideEnrichFactory(module);
  }

  /** Proxies {@link ApiModule#provideEnrich()}. */
  public static boolean proxyProvideEnrich(ApiModule instance) {
    return instance.provideEnrich();
  }
}
