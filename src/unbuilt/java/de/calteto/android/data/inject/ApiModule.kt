/*
 * Assembles the networking stack. A base `OkHttpClient`, with logging only in debug mode, is
 * extended into a "full function" client that adds retry, user-agent headers and a 10 MB disk
 * cache. That client and a `Gson` with `Uri` adapters feed one `Retrofit.Builder`. Each
 * `provide*Api` method then takes the builder, sets a base URL read from `TimeoutPreferences`, and
 * creates its service interface. The user agent strings are built from identity values on the
 * `Application`, which must therefore be a `CoreApplication`.
 */
package de.calteto.android.data.inject

import android.app.Application
import android.os.Build

import com.google.gson.Gson

import de.calteto.android.base.consts.api.ApiType
import de.calteto.android.data.mappers.UriDeserializer
import de.calteto.android.data.mappers.UriSerializer
import de.calteto.android.data.remote.api.AuxiliaryApi
import de.calteto.android.data.remote.api.CoreApi
import de.calteto.android.data.remote.api.CoreApiNonCached
import de.calteto.android.data.remote.api.GrzApi
import de.calteto.android.data.remote.api.RelayAdminApi
import de.calteto.android.data.remote.okhttp.HeaderInterceptor
import de.calteto.android.data.remote.okhttp.RetryInterceptor
import de.calteto.android.data.remote.okhttp.basicLoggingInterceptor
import de.calteto.android.data.remote.okhttp.headerLoggingInterceptor

import java.util.Objects

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.TimeoutPreferences
import unnamed.AppLogger
import unnamed.GsonConfig
import unnamed.LocaleHelper

class ApiModule(
    private val application: Application
) {
    /**
     * `baseUrl` is set on the shared builder immediately before `build()`. Each service is
     * therefore created with the URL of its own `ApiType`, even though the other providers set
     * different URLs on the same builder.
     */
    fun provideCoreApi(retrofitBuilder: Retrofit.Builder, preferences: TimeoutPreferences): CoreApi {
        return retrofitBuilder
            .baseUrl(preferences.getApiUrl(ApiType.DEFAULT))
            .build()
            .create(CoreApi::class.java)
    }

    fun provideCoreApiNonCached(retrofitBuilder: Retrofit.Builder, preferences: TimeoutPreferences): CoreApiNonCached {
        return retrofitBuilder
            .baseUrl(preferences.getApiUrl(ApiType.NON_CACHED))
            .build()
            .create(CoreApiNonCached::class.java)
    }

    fun provideDefaultUserAgent(): String {
        return createUserAgent(false)
    }

    /**
     * Builds the string from the app name, version and build code, then the OS part, then the
     * locale language. Example: name `App`, version `1.2`, build `34`, SDK `33`, language `en`
     * gives `"App 1.2(34) (Android 33; en)"`. The player variant omits the OS part and gives `"App
     * 1.2(34) (en)"`.
     */
    private fun createUserAgent(isPlayer: Boolean): String {
        val applicationFacade = coreApplication

        val osString = if (isPlayer) "" else "Android " + Build.VERSION.SDK_INT + "; "

        // "<name> <version>(<build>) (<os><language>)"
        val result = applicationFacade.applicationName + " " + applicationFacade.versionName + "(" +
            applicationFacade.buildCode + ") (" + osString + LocaleHelper.getLocale(null).language + ")"

        // Logs every agent string it builds, so each call to either provider leaves one log line.
        AppLogger.logger.log("createUserAgent with isPlayer = %s, result = %s", isPlayer, result)
        return result
    }

    /**
     * `Retrofit.Builder.build()` fails without a base URL, so a fixed one is set here. This
     * service uses whatever client is passed in, not necessarily the retry-and-cache client.
     */
    fun provideExternalApi(client: OkHttpClient, gson: Gson): AuxiliaryApi {
        return Retrofit.Builder()
            .client(client)
            .baseUrl("https://example.com")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AuxiliaryApi::class.java)
    }

    fun provideFullFunctionHttpClient(
            client: OkHttpClient,
            userAgent: String
    ): OkHttpClient {
        // `newBuilder` keeps the base client's interceptors, so the debug logging runs before the
        // retry and header interceptors added here. 10485760 bytes is 10 × 1024 × 1024.
        return client.newBuilder()
            .addInterceptor(RetryInterceptor())
            .addInterceptor(HeaderInterceptor(userAgent))
            // 10 MB response cache
            .cache(Cache(Objects.requireNonNull(application.cacheDir), 10485760L))
            .build()
    }

    fun provideGrzApi(retrofitBuilder: Retrofit.Builder, preferences: TimeoutPreferences): GrzApi {
        return retrofitBuilder
            .baseUrl(preferences.grzApiUrl)
            .build()
            .create(GrzApi::class.java)
    }

    /**
     * The `Uri` serializer and deserializer are registered so that `Uri` fields convert in both
     * directions in request and response bodies.
     */
    fun provideGson(): Gson {
        val result = GsonConfig()
        result.registerAdapter(UriSerializer())
        result.registerAdapter(UriDeserializer())
        return Gson(result)
    }

    fun provideHttpClient(preferences: TimeoutPreferences): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // The application interceptor logs each call once. The network interceptor sees the
        // headers of each actual network request, so it does not log responses served from the
        // cache.
        if (preferences.isDebugMode) {
            builder.addInterceptor(basicLoggingInterceptor)
            builder.addNetworkInterceptor(headerLoggingInterceptor)
        }

        return builder.build()
    }

    fun providePlayerUserAgent(): String {
        return createUserAgent(true)
    }

    fun provideRelayAdminApi(retrofitBuilder: Retrofit.Builder, preferences: TimeoutPreferences): RelayAdminApi {
        return retrofitBuilder
            .baseUrl(preferences.getApiUrl(ApiType.RELAY_ADMIN))
            .build()
            .create(RelayAdminApi::class.java)
    }

    /**
     * The builder has no base URL yet, so every caller must set one before calling `build()`.
     */
    fun provideRetrofitBuilder(
            fullFunctionClient: OkHttpClient,
            gson: Gson
    ): Retrofit.Builder {
        return Retrofit.Builder()
            .client(fullFunctionClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
    }

    /**
     * The cast throws `ClassCastException` if the application is not a `CoreApplication`.
     */
    private val coreApplication: CoreApplication<*>
        get() = application as CoreApplication<*>
}
