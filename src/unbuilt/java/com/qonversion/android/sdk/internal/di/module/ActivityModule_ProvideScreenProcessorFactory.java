/*
 * Supplies ScreenProcessor instances by delegating to ActivityModule.provideScreenProcessor and
 * refusing a null result. get uses the module captured by create, while the static method serves
 * callers that pass a module directly.
 */
package com.qonversion.android.sdk.internal.di.module;

import com.qonversion.android.sdk.automations.internal.macros.ScreenProcessor;

import hn.Preconditions;

import pf.Factory;

public final class ActivityModule_ProvideScreenProcessorFactory implements Factory<ScreenProcessor> {
  private final ActivityModule module;

  public ActivityModule_ProvideScreenProcessorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ScreenProcessor get() {
    return provideScreenProcessor(module);
  }

  public static ActivityModule_ProvideScreenProcessorFactory create(ActivityModule module) {
    return new ActivityModule_ProvideScreenProcessorFactory(module);
  }

  public static ScreenProcessor provideScreenProcessor(ActivityModule instance) {
    ScreenProcessor screenProcessor = instance.provideScreenProcessor();
    // A null from the module becomes an immediate failure here instead of reaching the injected
    // activity.
    Preconditions.checkNotNull(screenProcessor, "Cannot return null from a non-@Nullable @Provides method");
    return screenProcessor;
  }
}
