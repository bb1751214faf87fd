/*
 * Dagger factory for the CookieStore binding. get() resolves SharedPreferences and then Gson from
 * its providers, in that order, and passes both to NetworkModule.provideCookieStore. Nothing is
 * kept between calls, so every get() builds a fresh store. create() constructs the factory, and
 * the static proxy calls the module method with values already resolved.
 */
package de.calteto.android.di.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieStore;

import javax.inject.Provider;

public final class NetworkModule_ProvideCookieStoreFactory implements Factory<CookieStore> {
  public final NetworkModule module;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideCookieStoreFactory(
      NetworkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CookieStore get() {
    // A null store from the module becomes a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideCookieStore(sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieStore> create(
      NetworkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideCookieStoreFactory(
        module, sharedPreferencesProvider, gsonProvider);
  }

  public static CookieStore proxyProvideCookieStore(
      NetworkModule instance, SharedPreferences sharedPreferences, Gson gson) {
    return instance.provideCookieStore(sharedPreferences, gson);
  }
}
