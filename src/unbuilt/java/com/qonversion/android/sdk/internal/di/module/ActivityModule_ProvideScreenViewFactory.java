/*
 * Supplies the screen's View by delegating to ActivityModule.provideScreenView and refusing a null
 * result. get uses the module captured by create, and the static method takes a module directly.
 */
package com.qonversion.android.sdk.internal.di.module;

import com.qonversion.android.sdk.automations.mvp.ScreenContract;

import hn.Preconditions;

import pf.Factory;

public final class ActivityModule_ProvideScreenViewFactory implements Factory<ScreenContract.View> {
  private final ActivityModule module;

  public ActivityModule_ProvideScreenViewFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ScreenContract.View get() {
    return provideScreenView(module);
  }

  public static ActivityModule_ProvideScreenViewFactory create(ActivityModule module) {
    return new ActivityModule_ProvideScreenViewFactory(module);
  }

  public static ScreenContract.View provideScreenView(ActivityModule instance) {
    ScreenContract.View screenView = instance.provideScreenView();
    // A null view fails here, before any presenter is built around it.
    Preconditions.checkNotNull(screenView, "Cannot return null from a non-@Nullable @Provides method");
    return screenView;
  }
}
