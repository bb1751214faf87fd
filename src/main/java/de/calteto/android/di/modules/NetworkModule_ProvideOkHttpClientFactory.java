/*
 * Dagger factory for the OkHttpClient binding. get() resolves the application and then the
 * CookieHandler, and passes both to NetworkModule.provideOkHttpClient. The factory keeps nothing
 * between calls, so each get() builds a new client. create() builds the factory, and the static
 * proxy calls the module with values already resolved.
 */
package de.calteto.android.di.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.RadioDeApplication;

import java.net.CookieHandler;

import javax.inject.Provider;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<RadioDeApplication> appProvider;

  public final Provider<CookieHandler> cookieHandlerProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<RadioDeApplication> appProvider,
      Provider<CookieHandler> cookieHandlerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.cookieHandlerProvider = cookieHandlerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the application provider runs before the
    // cookie-handler provider; an exception from either escapes before the module is called. A
    // null client throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(appProvider.get(), cookieHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<RadioDeApplication> appProvider,
      Provider<CookieHandler> cookieHandlerProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, appProvider, cookieHandlerProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance, RadioDeApplication app, CookieHandler cookieHandler) {
    return instance.provideOkHttpClient(app, cookieHandler);
  }
}
