/*
 * Dagger factory that hands out the Activity stored in one ActivityModule; get() asks the module
 * on every call and keeps nothing itself.
 */
package de.calteto.android.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Activity held by the module. It needs no other dependencies.
 */
public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
  public final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(
      ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // A module built with a null activity fails here with a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNull(
        module.provideActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(
      ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link ActivityModule#provideActivity()}. */
  public static Activity proxyProvideActivity(ActivityModule instance) {
    // Calls the module directly, without the null check that get() makes.
    return instance.provideActivity();
  }
}
