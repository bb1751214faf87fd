/*
 * Dagger factory for the GoogleAnalytics binding. get() takes a Context from its provider and
 * returns TrackingModule.provideGoogleAnalytics for it. The factory holds no result and the module
 * method is unscoped, so each get() calls through again. create() builds the factory, and the
 * static proxy takes a Context directly.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideGoogleAnalyticsFactory
    implements Factory<GoogleAnalytics> {
  public final TrackingModule module;

  public final Provider<Context> contextProvider;

  public TrackingModule_ProvideGoogleAnalyticsFactory(
      TrackingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalytics get() {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAnalytics> create(
      TrackingModule module, Provider<Context> contextProvider) {
    return new TrackingModule_ProvideGoogleAnalyticsFactory(module, contextProvider);
  }

  public static GoogleAnalytics proxyProvideGoogleAnalytics(
      TrackingModule instance, Context app) {
    return instance.provideGoogleAnalytics(app);
  }
}
