/*
 * Wires the Retrofit stack that talks to the back end. An OkHttp-backed client, a Gson converter
 * with a custom NowPlayingByStations deserializer, a locale-aware endpoint and per-API request
 * interceptors feed three qualified RestAdapters, which in turn create the RadioDeApi,
 * RadioDeMetaApi and HighlightsConfigApi service proxies. The qualifiers @Api, @MetaApi and
 * @HighlightConfigApi keep bindings of the same RestAdapter and RequestInterceptor types apart.
 * The client, Gson, converter, endpoint, error handler, @Api adapter and @MetaApi interceptor are
 * singletons within the component, while every other binding is rebuilt on each request.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import de.calteto.android.R;
import de.calteto.android.api.ApiErrorHandler;
import de.calteto.android.api.ApiRequestInterceptor;
import de.calteto.android.api.MetaApiRequestInterceptor;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.api.deserializers.NowPlayingByStationsDeserializer;
import de.calteto.android.api.endpoints.HighlightsConfigEndpoint;
import de.calteto.android.api.endpoints.LocaleEndpoint;
import de.calteto.android.di.qualifiers.Api;
import de.calteto.android.di.qualifiers.ApiKey;
import de.calteto.android.di.qualifiers.Enrich;
import de.calteto.android.di.qualifiers.HighlightConfigApi;
import de.calteto.android.di.qualifiers.MetaApi;
import de.calteto.android.event.AuthFailureEvent;
import de.calteto.android.network.ResponseInterceptor;
import de.calteto.android.util.FlavorUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.HighlightsConfigApi;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.di.interfaces.UserAgent;

import java.util.Locale;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

@dagger.Module
public class ApiModule {

    /**
     * Read from a string resource on each request, since the binding is unscoped; both request
     * interceptors receive it.
     */
    @Provides
    @ApiKey
    public String provideApiKey(Context context) {
        return context.getString(R.string.api_app_key);
    }

    @Provides
    @Enrich
    public boolean provideEnrich() {
        // Always true; only ApiRequestInterceptor receives it, as its enrich flag, and the meta
        // interceptor does not.
        return true;
    }

    @Provides
    @UserAgent
    public String provideUserAgent(Context context) {
        String domain = context.getString(R.string.api_baseUrl);
        // Example with base URL resource "host", manufacturer "Acme", model "X1", release "10" and
        // default locale de_DE: "host 4.10.1 (Acme/X1; Android 10; de_DE)". The locale is read on
        // each call, so the singleton meta interceptor keeps the value it first received, while
        // each new @Api interceptor gets the current one.
        return String.format("%s %s (%s/%s; %s %s; %s)",
                domain,
                "4.10.1",
                Build.MANUFACTURER,
                Build.MODEL,
                "Android",
                Build.VERSION.RELEASE,
                Locale.getDefault()
        );
    }

    @Provides
    @Singleton
    public Client provideClient(OkHttpClient client) {
        // Adds a ResponseInterceptor to the injected OkHttpClient's own network interceptor list,
        // so the passed instance is changed in place; the singleton scope makes this method run
        // once per component.
        client.networkInterceptors().add(new ResponseInterceptor());
        return new OkClient(client);
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Only NowPlayingByStations gets custom parsing; every other type uses Gson's default
        // reflection-based mapping.
        builder.registerTypeAdapter(NowPlayingByStations.class, new NowPlayingByStationsDeserializer());
        return builder.create();
    }

    @Provides
    @Singleton
    public Converter provideConverter(Gson gson) {
        return new GsonConverter(gson);
    }

    @Provides
    @Singleton
    public Endpoint provideEndpoint(Context context, Prefs prefs) {
        // This one LocaleEndpoint is shared by the @Api and @MetaApi adapters, while the
        // highlights adapter builds its own endpoint.
        return new LocaleEndpoint(context, prefs);
    }

    @Provides
    @MetaApi
    @Singleton
    public RequestInterceptor provideMetaApiRequestInterceptor(Context context, @ApiKey String apiKey, @UserAgent String userAgent) {
        // Unlike the @Api interceptor, this one takes no enrich flag or locale override and is a
        // singleton.
        return new MetaApiRequestInterceptor(context, apiKey, userAgent);
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler(MutableLiveData<AuthFailureEvent> authFailureEventMutableLiveData) {
        // The handler is built on the injected auth-failure LiveData, and only the @Api adapter
        // installs it.
        return new ApiErrorHandler(authFailureEventMutableLiveData);
    }

    @Provides
    @Api
    @Singleton
    public RestAdapter provideRadioDeApiRestAdapter(Client client,
                                                    @Api RequestInterceptor interceptor,
                                                    Converter converter,
                                                    ErrorHandler errorHandler,
                                                    Endpoint endpoint) {
        // FULL log level writes request and response headers and bodies, sent through Timber under
        // the "retrofit" tag at info level.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(converter)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setErrorHandler(errorHandler)
                .setEndpoint(endpoint)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        Timber.tag("retrofit").i(msg);
                    }
                });

        return builder.build();
    }

    @Provides
    @MetaApi
    public RestAdapter provideRadioDeMetaApiRestAdapter(Client client,
                                                        @MetaApi RequestInterceptor interceptor,
                                                        Converter converter,
                                                        Endpoint endpoint) {
        // Uses the same client, converter and endpoint as the @Api adapter, but with the meta
        // interceptor and no custom error handler, so Retrofit's default error handling applies;
        // it is unscoped, so each injection builds a new adapter.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint)
                .setRequestInterceptor(interceptor)
                .setConverter(converter)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        Timber.tag("retrofit").i(msg);
                    }
                });
        return builder.build();
    }

    @Provides
    @HighlightConfigApi
    public RestAdapter provideHighlighsApiConfigRestAdapter(Client client, Converter converter, Prefs prefs) {
        // This adapter has no interceptor, error handler or logging. The endpoint is fixed when
        // the adapter is built: only the beta back end switch passes true. Because the binding is
        // unscoped, a changed pref applies only to adapters built afterwards.
        return new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(new HighlightsConfigEndpoint(prefs.getBackEndSwitch() == LocaleEndpoint.BACK_END_BETA))
                .setConverter(converter)
                .build();
    }

    // ---- RadioDeApi ----
    @Provides
    public RadioDeApi provideRadioDeApi(@Api RestAdapter restAdapter) {
        // Unscoped, so every injection gets a new proxy backed by the one shared @Api adapter.
        return restAdapter.create(RadioDeApi.class);
    }

    // ---- RadioDeMetaApi ----
    @Provides
    public RadioDeMetaApi provideRadioDeMetaApi(@MetaApi RestAdapter restAdapter) {
        // Because the meta adapter is itself unscoped, every RadioDeMetaApi injection builds a
        // fresh adapter as well as a fresh proxy.
        return restAdapter.create(RadioDeMetaApi.class);
    }

    // ---- Highlights Config Api
    @Provides
    public HighlightsConfigApi provideHighlightsConfigApi(@HighlightConfigApi RestAdapter restAdapter) {
        // Each injection gets a new adapter and proxy, both resting on the shared client and
        // converter.
        return restAdapter.create(HighlightsConfigApi.class);
    }

    // ---- Request Interceptor ----
    @Provides
    @Api
    public RequestInterceptor provideRequestInterceptor(Context context,
                                                        @ApiKey String apiKey,
                                                        @Enrich boolean enrich,
                                                        @UserAgent String userAgent) {
        // The fourth argument is "de_AT" when FlavorUtils.isAt() returns true and null otherwise.
        // The binding is unscoped, but the singleton @Api adapter keeps the one instance it was
        // built with.
        return new ApiRequestInterceptor(context, apiKey, enrich,
                FlavorUtils.isAt() ? "de_AT" : null, userAgent);
    }
}
