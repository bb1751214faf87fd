/*
 * Supplies the data layer's object graph to Dagger, using the constructor Application for context,
 * resources and storage paths. Network APIs and the database feed the data sources, and those feed
 * the repositories. The repositories are bound to their domain interfaces and share one
 * TimeoutPreferences and one TimeoutRuleBase. Some repositories depend on other domains, such as
 * PlayableDomain and EpisodeDomain, so Dagger builds those first. For playback, an HTTP factory is
 * picked from a stored preference and wrapped in a cache data source. That cache is the Cache that
 * also holds downloads. The module keeps no state of its own beyond the Application.
 */
package de.calteto.android.data.inject

import android.app.Application
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import de.calteto.android.base.consts.PlayerDataSourceMode
import de.calteto.android.data.R
import de.calteto.android.data.database.AppDatabase
import de.calteto.android.data.database.converters.FieldConverters
import de.calteto.android.data.database.converters.ListConverters
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.ExternalNetworkDataSource
import de.calteto.android.data.datasources.GrzNetworkDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.mappers.PlayerStateMapper
import de.calteto.android.data.network.ConnectivityHelper
import de.calteto.android.data.push.PodcastFollowRepository
import de.calteto.android.data.remote.api.AuxiliaryApi
import de.calteto.android.data.remote.api.CoreApi
import de.calteto.android.data.remote.api.CoreApiNonCached
import de.calteto.android.data.remote.api.GrzApi
import de.calteto.android.data.repositories.DownloadRepository
import de.calteto.android.data.repositories.EpisodeRepository
import de.calteto.android.data.repositories.ExternalListRepository
import de.calteto.android.data.repositories.PlayableRepository
import de.calteto.android.data.repositories.PlayerRepository
import de.calteto.android.data.repositories.PreferenceRepository
import de.calteto.android.data.repositories.SearchRepository
import de.calteto.android.data.repositories.SleepTimerRepository
import de.calteto.android.data.repositories.SongRepository
import de.calteto.android.data.repositories.StreamDataRepository
import de.calteto.android.data.repositories.TagRepository
import de.calteto.android.data.repositories.UserContentRepository
import de.calteto.android.data.repositories.UserRepository
import de.calteto.android.data.repositories.datastore.DataStoreDataSource
import de.calteto.android.data.repositories.domain.DownloadDomain
import de.calteto.android.data.repositories.domain.EpisodeDomain
import de.calteto.android.data.repositories.domain.ExternalListDomain
import de.calteto.android.data.repositories.domain.MediaItemDomain
import de.calteto.android.data.repositories.domain.PlayableDomain
import de.calteto.android.data.repositories.domain.PlayerDomain
import de.calteto.android.data.repositories.domain.SearchDomain
import de.calteto.android.data.repositories.domain.SleepTimerDomain
import de.calteto.android.data.repositories.domain.StreamDataDomain
import de.calteto.android.data.repositories.domain.SubscriptionDomain
import de.calteto.android.data.repositories.domain.TagDomain
import de.calteto.android.data.repositories.domain.UserContentDomain
import de.calteto.android.data.repositories.domain.UserDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import unnamed.AppLogger
import unnamed.Assertions
import unnamed.Cache
import unnamed.CacheEventListener
import unnamed.CacheDataSourceFactory
import unnamed.CronetDataSourceFactory
import unnamed.DatabaseProvider
import unnamed.DataSpec
import unnamed.DataSource
import unnamed.HttpFactory
import unnamed.LegacyHttpFactory
import unnamed.NoOpCacheEvictor
import unnamed.OkHttpDataSourceFactory
import unnamed.OkHttpFactory
import unnamed.Room
import unnamed.SimpleCache
import unnamed.StandaloneDatabaseProvider
import unnamed.TimeoutPreferences
import unnamed.TransferListener

@Module
class DataModule(private val application: Application) {

    @Singleton
    @Provides
    fun provideDatabase(gson: Gson): AppDatabase {
        // The database file name is fixed here; changing it would leave existing data behind in
        // the old file.
        val builder = Room
            .databaseBuilder(
                application,
                AppDatabase::class.java,
                "radionet-db"
            )
        // The spread passes each element of AppDatabase.allMigrations to the builder, and the
        // three flags that follow are all set before build() so they apply to the built instance.
        builder.addMigrations(*AppDatabase.allMigrations)
        builder.requireMigration = true
        builder.allowDestructiveMigrationOnDowngrade = true
        builder.allowDestructiveMigrationForAllTables = true

        // Both converters are added to the builder's list before build() and share the injected
        // Gson, so stored fields and lists are written and read with the same Gson configuration.
        val typeConverters = builder.typeConverters
        typeConverters.add(FieldConverters(gson))
        typeConverters.add(ListConverters(gson))
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideDatabaseDataSource(database: AppDatabase): DatabaseDataSource {
        return DatabaseDataSource(database)
    }

    @Singleton
    @Provides
    fun provideRadioNetworkDataSource(api: CoreApi, apiNonCached: CoreApiNonCached): RadioNetworkDataSource {
        return RadioNetworkDataSource(api, apiNonCached)
    }

    @Singleton
    @Provides
    fun provideExternalNetworkDataSource(api: AuxiliaryApi): ExternalNetworkDataSource {
        return ExternalNetworkDataSource(api)
    }

    @Singleton
    @Provides
    fun provideGrzNetworkDataSource(api: GrzApi): GrzNetworkDataSource {
        return GrzNetworkDataSource(api)
    }

    @Singleton
    @Provides
    fun provideMediaDataMapper(gson: Gson): PlayerStateMapper {
        return PlayerStateMapper(gson)
    }

    @Singleton
    @Provides
    fun providePreferences(gson: Gson): TimeoutPreferences {
        // One PreferenceRepository is exposed only as TimeoutPreferences; that instance backs
        // ConnectivityHelper, TimeoutRuleBase, several repositories and the choice of playback
        // HTTP mode.
        return PreferenceRepository(application, gson)
    }

    @Singleton
    @Provides
    fun provideEventListener(): CacheEventListener {
        // Logging-only listener: cached-byte reads and the integer reasons for ignoring the cache
        // go to AppLogger at debug level, and nothing else changes.
        return object : CacheEventListener {
            override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                AppLogger.instance.debug("onCachedBytesRead with: cacheSizeBytes = [%d], cachedBytesRead = [%d]", cacheSizeBytes, cachedBytesRead)
            }

            override fun onCacheIgnored(reason: Int) {
                AppLogger.instance.debug("onCacheIgnored with: reason = [%d]", reason)
            }
        }
    }

    @Singleton
    @Provides
    fun provideTransferListener(): TransferListener {
        // Each of the four transfer callbacks only writes a debug line with the source, the spec,
        // the network flag and, for onBytesTransferred, the byte count.
        return object : TransferListener {
            override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
                AppLogger.instance.debug("onTransferInitializing with: source = [%s], dataSpec = [%s], isNetwork = [%s]", source, dataSpec, isNetwork)
            }

            override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
                AppLogger.instance.debug("onTransferStart with: source = [%s], dataSpec = [%s], isNetwork = [%s]", source, dataSpec, isNetwork)
            }

            override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
                AppLogger.instance.debug("onBytesTransferred: source = [%s], dataSpec = [%s], isNetwork = [%s], bytes = [%d]", source, dataSpec, isNetwork, bytesTransferred)
            }

            override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
                AppLogger.instance.debug("onTransferEnd with: source = [%s], dataSpec = [%s], isNetwork = [%s]", source, dataSpec, isNetwork)
            }
        }
    }

    @Singleton
    @Provides
    fun provideExecutor(): Executor {
        // A cached thread pool creates threads on demand, reuses idle ones and lets threads idle
        // for 60 s end; in this module only the Cronet path receives it.
        return Executors.newCachedThreadPool()
    }

    @Singleton
    @Provides
    fun provideCacheDataSourceFactory(
        cache: Cache,
        preferences: TimeoutPreferences,
        transferListener: TransferListener?,
        eventListener: CacheEventListener,
        executor: Executor,
        client: OkHttpClient,
        userAgent: String
    ): HttpFactory {
        // The HTTP mode is read from preferences only here, when this singleton is first created.
        // For example, if the stored mode changes from OKHTTP to CRONET later, the existing
        // factory keeps using OkHttp for the life of the component.
        val factory = cacheFactory(cache, eventListener, getHttpFactory(executor, client, preferences, userAgent))
        return factory
    }

    /**
     * Wraps the chosen upstream HTTP factory in a CacheDataSourceFactory over the Cache from
     * provideDownloadCache, so played media can be served from downloaded data. The cache is
     * marked read-only and given the logging event listener; upstreamFactory can be null when
     * getHttpFactory matched no mode.
     */
    private fun cacheFactory(cache: Cache, eventListener: CacheEventListener, upstreamFactory: HttpFactory?): CacheDataSourceFactory {
        val factory = CacheDataSourceFactory()
        factory.cache = cache
        factory.upstreamDataSourceFactory = upstreamFactory
        factory.cacheIsReadOnly = true
        factory.flags = 2
        factory.eventListener = eventListener
        return factory
    }

    @Singleton
    @Provides
    fun provideConnectivityHelper(preferences: TimeoutPreferences): ConnectivityHelper {
        return ConnectivityHelper(application, preferences)
    }

    @Singleton
    @Provides
    fun provideSleepTimerDomain(): SleepTimerDomain {
        return SleepTimerRepository()
    }

    @Singleton
    @Provides
    fun providePlayerRepository(
        mapper: PlayerStateMapper,
        databaseDataSource: DatabaseDataSource,
        playableDomain: PlayableDomain,
        radioNetworkDataSource: RadioNetworkDataSource): PlayerDomain {
        // PlayerRepository needs PlayableDomain, so Dagger must first build the instance from
        // providePlayableRepository.
        return PlayerRepository(mapper, databaseDataSource, playableDomain, radioNetworkDataSource)
    }

    @Singleton
    @Provides
    fun provideTagRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        timeoutRules: TimeoutRuleBase
    ): TagDomain {
        return TagRepository(databaseDataSource, radioNetworkDataSource, timeoutRules)
    }

    @Singleton
    @Provides
    fun provideSubscriptionRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        preferenceDomain: TimeoutPreferences,
        timeoutRuleBase: TimeoutRuleBase
    ): SubscriptionDomain {
        // The key is resolved from resources once, when this singleton is first built.
        // Resources.getString throws if the resource id is missing, and the !! throws if it yields
        // null.
        return PodcastFollowRepository(
            application.resources.getString(R.string.airship_app_key)!!,
            databaseDataSource,
            radioNetworkDataSource,
            preferenceDomain,
            timeoutRuleBase
        )
    }

    @Singleton
    @Provides
    fun provideSearchRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        timeoutRuleBase: TimeoutRuleBase
    ): SearchDomain {
        // The history suggestion length comes from an integer resource and is read once at
        // construction; later changes to it do not reach this singleton.
        return SearchRepository(
            databaseDataSource,
            radioNetworkDataSource,
            application.resources.getInteger(R.integer.search_terms_history_suggestions_length),
            timeoutRuleBase
        )
    }

    @Singleton
    @Provides
    fun providePodcastEpisodeRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        timeoutRules: TimeoutRuleBase,
        preferences: TimeoutPreferences
    ): EpisodeDomain {
        return EpisodeRepository(databaseDataSource, radioNetworkDataSource, timeoutRules, preferences)
    }

    @Singleton
    @Provides
    fun provideUserRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        externalNetworkDataSource: ExternalNetworkDataSource,
        grzNetworkDataSource: GrzNetworkDataSource,
        timeoutRules: TimeoutRuleBase
    ): UserDomain {
        return UserRepository(databaseDataSource, radioNetworkDataSource, externalNetworkDataSource, grzNetworkDataSource, timeoutRules)
    }

    @Singleton
    @Provides
    fun provideUserDataRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        dataStoreDataSource: DataStoreDataSource,
        playableDomain: PlayableDomain,
        episodeDomain: EpisodeDomain,
        timeoutRuleBase: TimeoutRuleBase
    ): UserContentDomain {
        // This repository needs the DataStore source plus both PlayableDomain and EpisodeDomain,
        // so its construction pulls in those two repositories and everything they depend on.
        return UserContentRepository(databaseDataSource, radioNetworkDataSource, dataStoreDataSource, playableDomain, episodeDomain, timeoutRuleBase)
    }

    @Singleton
    @Provides
    fun provideTimeoutRuleBase(preferences: TimeoutPreferences): TimeoutRuleBase {
        // A single TimeoutRuleBase wraps the shared preferences and is handed to most repositories
        // in this module, so they all apply the same timeout rules.
        return TimeoutRuleBase(preferences)
    }

    @Singleton
    @Provides
    fun providePlaylistDomain(
        externalNetworkDataSource: ExternalNetworkDataSource,
        databaseDataSource: DatabaseDataSource,
        timeoutRuleBase: TimeoutRuleBase,
        preferences: TimeoutPreferences
    ): StreamDataDomain {
        // Unlike most repositories here, this one uses ExternalNetworkDataSource rather than
        // RadioNetworkDataSource.
        return StreamDataRepository(externalNetworkDataSource, databaseDataSource, timeoutRuleBase, preferences)
    }

    @Singleton
    @Provides
    fun provideHighlightsRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        preferences: TimeoutPreferences,
        timeoutRuleBase: TimeoutRuleBase
    ): ExternalListDomain {
        return ExternalListRepository(databaseDataSource, radioNetworkDataSource, preferences, timeoutRuleBase)
    }

    @Singleton
    @Provides
    fun provideMediaItemRepository(
        databaseDataSource: DatabaseDataSource,
        networkDataSource: RadioNetworkDataSource,
        timeoutRuleBase: TimeoutRuleBase
    ): MediaItemDomain {
        return SongRepository(databaseDataSource, networkDataSource, timeoutRuleBase)
    }

    @Singleton
    @Provides
    fun providePlayableRepository(
        databaseDataSource: DatabaseDataSource,
        radioNetworkDataSource: RadioNetworkDataSource,
        timeoutRules: TimeoutRuleBase
    ): PlayableDomain {
        // The constructor takes timeoutRules first and the database source last, the reverse of
        // this provider's parameter order. Swapping the two data sources would not compile,
        // because their types differ.
        return PlayableRepository(timeoutRules, radioNetworkDataSource, databaseDataSource)
    }

    private fun getHttpFactory(
        executor: Executor,
        httpClient: OkHttpClient,
        preferenceRepository: TimeoutPreferences,
        userAgent: String
    ): HttpFactory? {
        // The mode is read on every call, but the only caller is the singleton cache factory
        // provider, so this runs once per component.
        val mode = preferenceRepository.getPlayerDataSource()
        AppLogger.instance.debug("getHttpFactory with: mode = %s, userAgent = %s", mode, userAgent)

        // For example, OKHTTP yields an OkHttpDataSourceFactory on the shared client. Any value
        // other than the three handled calls Assertions.fail() and, if execution continues,
        // returns null as the upstream factory.
        return when (mode) {
            PlayerDataSourceMode.CRONET -> {
                getCronetFactory(executor, userAgent)
            }
            PlayerDataSourceMode.OKHTTP -> {
                getOkHttpFactory(httpClient, userAgent)
            }
            PlayerDataSourceMode.LEGACY -> {
                getLegacyFactory(userAgent)
            }
            else -> {
                Assertions.fail()
                null
            }
        }
    }

    private fun getCronetFactory(executor: Executor, userAgent: String): CronetDataSourceFactory {
        // Each call builds a new CronetEngine, which happens once because the caller is a
        // singleton. Connect and read timeouts are 30000 ms, or 30 s, the same as on the legacy
        // path.
        val builder = CronetEngine.Builder(application)
        val cronetEngine = builder.build()
        return CronetDataSourceFactory(cronetEngine, executor).apply {
            this.userAgent = userAgent
            connectTimeoutMs = 30000
            readTimeoutMs = 30000
        }
    }

    private fun getOkHttpFactory(httpsClient: OkHttpClient, userAgent: String): OkHttpFactory {
        // Only the user agent is set here; connect and read timeouts come from the injected
        // OkHttpClient's own configuration.
        return OkHttpDataSourceFactory(httpsClient).apply {
            this.userAgent = userAgent
        }
    }

    private fun getLegacyFactory(mUserAgent: String): HttpFactory {
        // Uses the same 30 s connect and read timeouts as the Cronet path and also enables the
        // cross-protocol redirect setting.
        val factory = LegacyHttpFactory()
        factory.userAgent = mUserAgent
        factory.connectTimeoutMs = 30000
        factory.readTimeoutMs = 30000
        factory.allowCrossProtocolRedirects = true

        return factory
    }

    @Singleton
    @Provides
    fun provideDataStoreDataSource(gson: Gson): DataStoreDataSource {
        return DataStoreDataSource(application, gson)
    }

    @Provides
    @Singleton
    fun provideDownloadDirectory(): File {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // filesDir is the fallback and this provider never returns null.
        val downloadDirectory = application.getExternalFilesDir(null)
        return downloadDirectory ?: application.filesDir
    }

    @Singleton
    @Provides
    fun provideDatabaseProvider(): DatabaseProvider {
        // Opens a standalone database named exoplayer_internal.db with version 1, and passes no
        // cursor factory. Its only consumer in this module is the download cache.
        return StandaloneDatabaseProvider(application.applicationContext, "exoplayer_internal.db", null, 1)
    }

    @Singleton
    @Provides
    fun provideDownloadCache(
        downloadDirectory: File?,
        databaseProvider: DatabaseProvider
    ): Cache {
        // The cache lives in a "downloads" folder under the download directory. The same instance
        // is also read by the playback cache factory, so moving the folder affects both downloads
        // and cached playback.
        return SimpleCache(File(downloadDirectory, "downloads"), NoOpCacheEvictor(), databaseProvider)
    }

    @Singleton
    @Provides
    fun provideDownloadDomain(database: DatabaseDataSource): DownloadDomain {
        // DownloadRepository receives only the DatabaseDataSource; the downloaded media bytes
        // themselves sit in the Cache provided above.
        return DownloadRepository(database)
    }
}
