/*
 * Supplies the @Api RestAdapter by collecting a Client, a RequestInterceptor, a Converter, an
 * ErrorHandler and an Endpoint from their providers and passing them, in that order, to
 * ApiModule.provideRadioDeApiRestAdapter. Unlike the highlights adapter, it also receives an
 * ErrorHandler and a request interceptor. get() rejects a null adapter with NullPointerException,
 * while the static proxy builds from caller-supplied parts with no null check. The class caches
 * nothing, so each get() builds a new adapter.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class ApiModule_ProvideRadioDeApiRestAdapterFactory implements Factory<RestAdapter> {
  public final ApiModule module;
  public final Provider<Client> clientProvider;
  public final Provider<RequestInterceptor> interceptorProvider;
  public final Provider<Converter> converterProvider;
  public final Provider<ErrorHandler> errorHandlerProvider;
  /**
   * The same Endpoint binding also feeds the meta adapter, so both adapters resolve URLs through
   * the same locale endpoint.
   */
  public final Provider<Endpoint> endpointProvider;

  public ApiModule_ProvideRadioDeApiRestAdapterFactory(ApiModule module,
                                                       Provider<Client> clientProvider,
                                                       Provider<RequestInterceptor> interceptorProvider,
                                                       Provider<Converter> converterProvider,
                                                       Provider<ErrorHandler> errorHandlerProvider,
                                                       Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.converterProvider = converterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public RestAdapter get() {
    // Java evaluates arguments left to right, so an exception from an earlier provider stops the
    // later providers from being asked.
    RestAdapter provided = module.provideRadioDeApiRestAdapter(clientProvider.get(), interceptorProvider.get(), converterProvider.get(), errorHandlerProvider.get(), endpointProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(ApiModule module,
                                            Provider<Client> clientProvider,
                                            Provider<RequestInterceptor> interceptorProvider,
                                            Provider<Converter> converterProvider,
                                            Provider<ErrorHandler> errorHandlerProvider,
                                            Provider<Endpoint> endpointProvider) {
    return new ApiModule_ProvideRadioDeApiRestAdapterFactory(module, clientProvider, interceptorProvider, converterProvider, errorHandlerProvider, endpointProvider);
  }

  /** Proxies {@link ApiModule#provideRadioDeApiRestAdapter(Client, RequestInterceptor, Converter, ErrorHandler, Endpoint)}. */
  public static RestAdapter proxyProvideRadioDeApiRestAdapter(ApiModule instance,
                                                              Client client,
                                                              RequestInterceptor interceptor,
                                                              Converter converter,
                                                              ErrorHandler errorHandler,
                                                              Endpoint endpoint) {
    return instance.provideRadioDeApiRestAdapter(client, interceptor, converter, errorHandler, endpoint);
  }
}
