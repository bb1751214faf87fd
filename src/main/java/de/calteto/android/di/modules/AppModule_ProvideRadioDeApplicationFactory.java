/*
 * Hands out the RadioDeApplication from AppModule. get calls provideRadioDeApplication, which
 * takes no dependencies, and rejects a null result. create wraps a module, and the static proxy
 * calls the module method directly.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.RadioDeApplication;

public final class AppModule_ProvideRadioDeApplicationFactory implements Factory<RadioDeApplication> {
  public final AppModule module;

  public AppModule_ProvideRadioDeApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RadioDeApplication get() {
    RadioDeApplication provided = module.provideRadioDeApplication();
    // A null from the module throws a NullPointerException with this message rather than being
    // injected.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RadioDeApplication> create(AppModule module) {
    return new AppModule_ProvideRadioDeApplicationFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideRadioDeApplication()}.
   */
  public static RadioDeApplication proxyProvideRadioDeApplication(AppModule instance) {
    return instance.provideRadioDeApplication();
  }
}
