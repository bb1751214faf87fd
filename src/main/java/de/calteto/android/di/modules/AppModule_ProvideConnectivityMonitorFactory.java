/*
 * Supplies the ConnectivityMonitor binding by passing the Context from contextProvider to
 * AppModule.provideConnectivityMonitor and rejecting a null result.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.network.ConnectivityMonitor;

import javax.inject.Provider;

public final class AppModule_ProvideConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public AppModule_ProvideConnectivityMonitorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityMonitor get() {  
    // Every get() makes a new monitor; the single instance implied by @Singleton on the module
    // method depends on the component caching this factory's output.
    ConnectivityMonitor provided = module.provideConnectivityMonitor(contextProvider.get());
    // Throws NullPointerException with the given message when the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ConnectivityMonitor> create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideConnectivityMonitorFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideConnectivityMonitor(Context)}. */
  public static ConnectivityMonitor proxyProvideConnectivityMonitor(AppModule instance, Context context) {
    return instance.provideConnectivityMonitor(context);
  }
}
