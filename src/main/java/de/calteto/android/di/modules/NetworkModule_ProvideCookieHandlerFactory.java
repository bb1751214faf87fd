/*
 * Dagger factory for the CookieHandler binding. get() pulls a CookieStore from the injected
 * provider and passes it to NetworkModule.provideCookieHandler. It keeps no instance, so each call
 * runs the module method again. create() builds the factory, and the static proxy calls the module
 * directly when a store is already in hand.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieHandler;
import java.net.CookieStore;

import javax.inject.Provider;

public final class NetworkModule_ProvideCookieHandlerFactory implements Factory<CookieHandler> {
  public final NetworkModule module;

  public final Provider<CookieStore> cookieStoreProvider;

  public NetworkModule_ProvideCookieHandlerFactory(
      NetworkModule module, Provider<CookieStore> cookieStoreProvider) {
    this.module = module;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public CookieHandler get() {
    // A null handler from the module throws NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(
        module.provideCookieHandler(cookieStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieHandler> create(
      NetworkModule module, Provider<CookieStore> cookieStoreProvider) {
    return new NetworkModule_ProvideCookieHandlerFactory(module, cookieStoreProvider);
  }

  public static CookieHandler proxyProvideCookieHandler(
      NetworkModule instance, CookieStore cookieStore) {
    return instance.provideCookieHandler(cookieStore);
  }
}
