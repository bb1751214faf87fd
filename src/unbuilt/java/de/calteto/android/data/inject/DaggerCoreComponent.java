/*
 * Assembles the CoreComponent object graph from a DataModule and an ApiModule: the Builder
 * collects both modules, build() creates CoreComponentImpl, and its constructor wires every
 * factory into a provider field in one pass. Factories are linked by handing each one the provider
 * fields it depends on, so the base HTTP client, Gson and timeout preferences fan out into the
 * Retrofit APIs, the repositories and the cache data source factory. The component's accessor
 * methods call get() on the matching provider field. Each binding is wrapped either with
 * ScopedProvider.create or with ProviderHelper.of, and that choice is made per binding in
 * initialize.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import de.calteto.android.data.remote.api.CoreApi;
import de.calteto.android.data.remote.api.CoreApiNonCached;
import de.calteto.android.data.repositories.domain.EpisodeDomain;
import de.calteto.android.data.repositories.domain.PlayableDomain;
import de.calteto.android.data.repositories.domain.TagDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.Cache;
import unnamed.DataSourceFactory;
import unnamed.DatabaseProvider;
import unnamed.EventListener;
import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.ProviderHelper;
import unnamed.ScopedProvider;
import unnamed.TimeoutPreferences;
import unnamed.TransferListener;

public final class DaggerCoreComponent {
  private DaggerCoreComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl coreComponentImpl = this;

    Provider<Cache> provideDownloadCacheProvider;

    /**
     * Database binding built from Gson; it only feeds the database data source and has no accessor
     * of its own.
     */
    Provider provideDatabaseProvider;

    /**
     * A separate DatabaseProvider binding created from the module alone; it backs the download
     * cache and the databaseProvider() accessor, independent of the field above.
     */
    Provider<DatabaseProvider> provideDatabaseProvider2;

    Provider<DataSourceFactory> provideCacheDataSourceFactoryProvider;

    Provider<PlayableDomain> providePlayableRepositoryProvider;

    Provider<TagDomain> provideTagRepositoryProvider;

    Provider<TimeoutPreferences> providePreferencesProvider;

    Provider<TimeoutRuleBase> provideTimeoutRuleBaseProvider;

    Provider<EpisodeDomain> providePodcastEpisodeRepositoryProvider;

    /**
     * The modules are used only during initialize and are not stored, so everything the component
     * offers must be wired there.
     */
    public CoreComponentImpl(DataModule dataModuleParam, ApiModule apiModuleParam) {

      initialize(dataModuleParam, apiModuleParam);
    }

    private void initialize(final DataModule dataModuleParam,
        final ApiModule apiModuleParam) {
      // Order matters here: the factory create methods shown store the provider references they
      // receive, so a field read before its assignment would be stored as null. The nested
      // assignments set provideGsonProvider first, then providePreferencesProvider, and later
      // lines reuse both.
      this.provideTimeoutRuleBaseProvider = ScopedProvider.create(DataModule_ProvideTimeoutRuleBaseFactory.create(dataModuleParam, providePreferencesProvider = ScopedProvider.create(DataModule_ProvidePreferencesFactory.create(dataModuleParam, provideGsonProvider = ProviderHelper.of(ApiModule_ProvideGsonFactory.create(apiModuleParam))))));
      // Reuses the Gson provider assigned just above for the database; the database provider is
      // assigned inline and is consumed only by this data source.
      this.provideDatabaseDataSourceProvider = ScopedProvider.create(DataModule_ProvideDatabaseDataSourceFactory.create(dataModuleParam, provideDatabaseProvider = ScopedProvider.create(DataModule_ProvideDatabaseFactory.create(dataModuleParam, provideGsonProvider))));
      // The base HTTP client depends on preferences, so it must come after the preferences
      // provider is assigned.
      this.provideHttpClientProvider = ProviderHelper.of(ApiModule_ProvideHttpClientFactory.create(apiModuleParam, providePreferencesProvider));
      this.provideDefaultUserAgentProvider = ProviderHelper.of(ApiModule_ProvideDefaultUserAgentFactory.create(apiModuleParam));
      // Builds the Retrofit chain from the inside out: the full-function client from the base
      // client and default user agent, then the Retrofit builder from that client plus Gson, then
      // the CoreApi from the builder and preferences. The builder provider assigned here is reused
      // on the next line.
      this.provideCoreApiProvider = ProviderHelper.of(ApiModule_ProvideCoreApiFactory.create(apiModuleParam, provideRetrofitBuilderProvider = ProviderHelper.of(ApiModule_ProvideRetrofitBuilderFactory.create(apiModuleParam, provideFullFunctionHttpClientProvider = ProviderHelper.of(ApiModule_ProvideFullFunctionHttpClientFactory.create(apiModuleParam, provideHttpClientProvider, provideDefaultUserAgentProvider)), provideGsonProvider)), providePreferencesProvider));
      this.provideCoreApiNonCachedProvider = ProviderHelper.of(ApiModule_ProvideCoreApiNonCachedFactory.create(apiModuleParam, provideRetrofitBuilderProvider, providePreferencesProvider));
      // The network data source takes both the cached and non-cached API providers, so it must
      // follow both assignments.
      this.provideRadioNetworkDataSourceProvider = ScopedProvider.create(DataModule_ProvideRadioNetworkDataSourceFactory.create(dataModuleParam, provideCoreApiProvider, provideCoreApiNonCachedProvider));
      // All three repositories share the same database data source, network data source and
      // timeout rule base providers; only the episode repository also receives preferences.
      this.providePodcastEpisodeRepositoryProvider = ScopedProvider.create(DataModule_ProvidePodcastEpisodeRepositoryFactory.create(dataModuleParam, provideDatabaseDataSourceProvider, provideRadioNetworkDataSourceProvider, provideTimeoutRuleBaseProvider, providePreferencesProvider));
      this.providePlayableRepositoryProvider = ScopedProvider.create(DataModule_ProvidePlayableRepositoryFactory.create(dataModuleParam, provideDatabaseDataSourceProvider, provideRadioNetworkDataSourceProvider, provideTimeoutRuleBaseProvider));
      this.provideTagRepositoryProvider = ScopedProvider.create(DataModule_ProvideTagRepositoryFactory.create(dataModuleParam, provideDatabaseDataSourceProvider, provideRadioNetworkDataSourceProvider, provideTimeoutRuleBaseProvider));
      // The download cache needs the directory and the separate DatabaseProvider binding, so both
      // are assigned just before it.
      this.provideDownloadDirectoryProvider = ScopedProvider.create(DataModule_ProvideDownloadDirectoryFactory.create(dataModuleParam));
      this.provideDatabaseProvider2 = ScopedProvider.create(DataModule_ProvideDatabaseProviderFactory.create(dataModuleParam));
      this.provideDownloadCacheProvider = ScopedProvider.create(DataModule_ProvideDownloadCacheFactory.create(dataModuleParam, provideDownloadDirectoryProvider, provideDatabaseProvider2));
      this.provideTransferListenerProvider = ScopedProvider.create(DataModule_ProvideTransferListenerFactory.create(dataModuleParam));
      this.provideEventListenerProvider = ScopedProvider.create(DataModule_ProvideEventListenerFactory.create(dataModuleParam));
      this.provideExecutorProvider = ScopedProvider.create(DataModule_ProvideExecutorFactory.create(dataModuleParam));
      this.providePlayerUserAgentProvider = ProviderHelper.of(ApiModule_ProvidePlayerUserAgentFactory.create(apiModuleParam));
      // Comes last because it consumes the most providers: the download cache, preferences,
      // transfer and event listeners, executor, the base HTTP client rather than the full-function
      // one, and the player user agent.
      this.provideCacheDataSourceFactoryProvider = ScopedProvider.create(DataModule_ProvideCacheDataSourceFactoryFactory.create(dataModuleParam, provideDownloadCacheProvider, providePreferencesProvider, provideTransferListenerProvider, provideEventListenerProvider, provideExecutorProvider, provideHttpClientProvider, providePlayerUserAgentProvider));
    }

    Provider<Gson> provideGsonProvider;

    Provider<EventListener> provideEventListenerProvider;

    /**
     * Each accessor returns its provider's get() with no extra logic, so whether repeated calls
     * share a value depends entirely on the wrapper chosen in initialize.
     */
    @Override public PlayableDomain playableDomain() {
      return providePlayableRepositoryProvider.get();
    }

    Provider<OkHttpClient> provideHttpClientProvider;

    Provider<Executor> provideExecutorProvider;

    Provider<CoreApi> provideCoreApiProvider;

    @Override public TimeoutRuleBase timeoutRuleBase() {
      return provideTimeoutRuleBaseProvider.get();
    }

    Provider provideDownloadDirectoryProvider;

    Provider<String> provideDefaultUserAgentProvider;

    Provider provideRadioNetworkDataSourceProvider;

    Provider provideDatabaseDataSourceProvider;

    @Override public EpisodeDomain episodeDomain() {
      return providePodcastEpisodeRepositoryProvider.get();
    }

    Provider<String> providePlayerUserAgentProvider;

    @Override public Cache cache() {
      return provideDownloadCacheProvider.get();
    }

    @Override public TimeoutPreferences preferenceDomain() {
      return providePreferencesProvider.get();
    }

    Provider<CoreApiNonCached> provideCoreApiNonCachedProvider;

    @Override public DataSourceFactory factory() {
      return provideCacheDataSourceFactoryProvider.get();
    }

    Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

    @Override public TagDomain tagDomain() {
      return provideTagRepositoryProvider.get();
    }

    Provider<TransferListener> provideTransferListenerProvider;

    @Override public DatabaseProvider databaseProvider() {
      return provideDatabaseProvider2.get();
    }

    Provider<OkHttpClient> provideFullFunctionHttpClientProvider;
  }

  public static final class Builder {
    private DataModule dataModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder dataModule(DataModule dataModule) {
      // requireNonNull rejects a null module at the setter, so the field is null at build time
      // only if this setter was never called.
      this.dataModule = Objects.requireNonNull(dataModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Objects.requireNonNull(apiModule);
      return this;
    }

    public CoreComponent build() {
      // Both modules are checked against their classes before the component is constructed, in the
      // same order as the constructor's parameters.
      Preconditions.checkBuilderRequirement(DataModule.class, dataModule);
      Preconditions.checkBuilderRequirement(ApiModule.class, apiModule);
      return new CoreComponentImpl(dataModule, apiModule);
    }
  }
}
