/*
 * Produces the DataSourceFactory by passing seven dependencies to
 * DataModule.provideCacheDataSourceFactory: the download cache, timeout preferences, transfer and
 * event listeners, an executor, an OkHttpClient and a user-agent string. Each is held as a
 * provider and resolved only when get() runs; the static method then calls the module and checks
 * the result with Preconditions.checkNotNullFromProvides. In the component the client is the base
 * HTTP client and the string is the player user agent, so this path does not go through the
 * Retrofit client.
 */
package de.calteto.android.data.inject;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import unnamed.Cache;
import unnamed.DataSourceFactory;
import unnamed.EventListener;
import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;
import unnamed.TransferListener;

public final class DataModule_ProvideCacheDataSourceFactoryFactory
    implements Provider<DataSourceFactory> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private final Provider<TransferListener> transferListenerProvider;

  private final Provider<EventListener> eventListenerProvider;

  private final Provider<Executor> executorProvider;

  /**
   * In the component this receives the base client, not the full-function client used by the
   * Retrofit builder.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Receives the player user-agent string in the component, not the default one that goes to the
   * full-function client.
   */
  private final Provider<String> userAgentProvider;

  private DataModule_ProvideCacheDataSourceFactoryFactory(
      DataModule module,
      Provider<Cache> cacheProvider,
      Provider<TimeoutPreferences> preferencesProvider,
      Provider<TransferListener> transferListenerProvider,
      Provider<EventListener> eventListenerProvider,
      Provider<Executor> executorProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<String> userAgentProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.transferListenerProvider = transferListenerProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.executorProvider = executorProvider;
    this.clientProvider = clientProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public DataSourceFactory get() {
    // The seven providers are resolved on every call, in the order of the static method's
    // parameters, so the factory itself keeps no produced value.
    return provideCacheDataSourceFactory(
        module,
        cacheProvider.get(),
        preferencesProvider.get(),
        transferListenerProvider.get(),
        eventListenerProvider.get(),
        executorProvider.get(),
        clientProvider.get(),
        userAgentProvider.get());
  }

  public static DataModule_ProvideCacheDataSourceFactoryFactory create(
      DataModule module,
      Provider<Cache> cacheProvider,
      Provider<TimeoutPreferences> preferencesProvider,
      Provider<TransferListener> transferListenerProvider,
      Provider<EventListener> eventListenerProvider,
      Provider<Executor> executorProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<String> userAgentProvider) {
    return new DataModule_ProvideCacheDataSourceFactoryFactory(
        module,
        cacheProvider,
        preferencesProvider,
        transferListenerProvider,
        eventListenerProvider,
        executorProvider,
        clientProvider,
        userAgentProvider);
  }

  public static DataSourceFactory provideCacheDataSourceFactory(
      DataModule instance,
      Cache cache,
      TimeoutPreferences preferences,
      TransferListener transferListener,
      EventListener eventListener,
      Executor executor,
      OkHttpClient client,
      String userAgent) {
    // The module receives the values in parameter order, with the module instance as the receiver
    // rather than as an argument, so a direct caller of this static method must supply its own
    // DataModule.
    DataSourceFactory factory = instance.provideCacheDataSourceFactory(
        cache, preferences, transferListener, eventListener, executor, client, userAgent);
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
