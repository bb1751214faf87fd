/*
 * Factory for the application Context: get() returns what AppModule.provideApplicationContext
 * yields, after a null check, and create() wraps one module in one factory.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context held by the module. It needs no other dependencies.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  public final AppModule module;

  public AppModule_ProvideApplicationContextFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Throws a NullPointerException if the module returns null, so a Context obtained through
    // get() is never null.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#provideApplicationContext()}. */
  public static Context proxyProvideApplicationContext(AppModule instance) {
    // The same module call, without the null check.
    return instance.provideApplicationContext();
  }
}
