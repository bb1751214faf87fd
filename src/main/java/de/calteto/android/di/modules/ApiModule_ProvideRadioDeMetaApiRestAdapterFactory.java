/*
 * Builds the RestAdapter binding by resolving a Client, RequestInterceptor, Converter and Endpoint
 * from their providers and passing them to ApiModule.provideRadioDeMetaApiRestAdapter. The factory
 * keeps no instance of its own, so every get() call runs the module method again, and whether the
 * result is shared depends on how the component holds this factory. create() is the static way to
 * build the factory, while proxyProvideRadioDeMetaApiRestAdapter skips the providers and calls the
 * module with arguments already in hand.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class ApiModule_ProvideRadioDeMetaApiRestAdapterFactory implements Factory<RestAdapter> {
  public final ApiModule module;

  public final Provider<Client> clientProvider;

  public final Provider<RequestInterceptor> interceptorProvider;

  public final Provider<Converter> converterProvider;

  public final Provider<Endpoint> endpointProvider;

  public ApiModule_ProvideRadioDeMetaApiRestAdapterFactory(ApiModule module,
      Provider<Client> clientProvider, Provider<RequestInterceptor> interceptorProvider,
      Provider<Converter> converterProvider, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.converterProvider = converterProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public RestAdapter get() {  
    // All four providers are read on each call, in the order client, interceptor, converter,
    // endpoint, so any side effects of those providers happen in that order.
    RestAdapter provided = module.provideRadioDeMetaApiRestAdapter(clientProvider.get(), interceptorProvider.get(), converterProvider.get(), endpointProvider.get());
    // A null from the module throws NullPointerException with this message here, so it never
    // reaches the injection site.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RestAdapter> create(ApiModule module,
      Provider<Client> clientProvider, Provider<RequestInterceptor> interceptorProvider,
      Provider<Converter> converterProvider, Provider<Endpoint> endpointProvider) {
    return new ApiModule_ProvideRadioDeMetaApiRestAdapterFactory(module, clientProvider, interceptorProvider, converterProvider, endpointProvider);
  }

  /** Proxies {@link ApiModule#provideRadioDeMetaApiRestAdapter(Client, RequestInterceptor, Converter, Endpoint)}. */
  public static RestAdapter proxyProvideRadioDeMetaApiRestAdapter(ApiModule instance, Client client, RequestInterceptor interceptor, Converter converter, Endpoint endpoint) {
    return instance.provideRadioDeMetaApiRestAdapter(client, interceptor, converter, endpoint);
  }
}
