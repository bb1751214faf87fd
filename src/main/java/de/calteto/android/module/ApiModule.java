/*
 * Builds the Retrofit networking stack as Dagger providers: an OkHttp-backed Client and a Gson
 * Converter feed three RestAdapters, which are told apart by qualifiers, and each adapter creates
 * one service interface. The @Api adapter also takes an @Api interceptor, an error handler and the
 * shared Endpoint. The @MetaApi adapter takes the API-key interceptor and the same Endpoint. The
 * highlights adapter uses only the client, the converter and its own endpoint. Every binding is
 * @Singleton, so each factory runs at most once per graph and its result is shared.
 */
package de.calteto.android.module;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import de.calteto.android.R;
import de.calteto.android.api.ApiErrorHandler;
import de.calteto.player.api.HighlightsConfigApi;
import de.calteto.android.api.MetaApiRequestInterceptor;
import de.calteto.player.api.RadioDeApi;
import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.api.deserializers.NowPlayingByStationsDeserializer;
import de.calteto.android.api.endpoints.LocaleEndpoint;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.android.event.AuthFailureEvent;
import de.calteto.android.inject.interfaces.ForApplication;
import de.calteto.android.network.ResponseInterceptor;
import de.calteto.player.Prefs;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Module(library = true, complete = false, includes = ApiExtensionModule.class)
public class ApiModule {
    @Retention(RUNTIME)
    @Qualifier
    @interface ApiKey { }

    @Retention(RUNTIME)
    @Qualifier
    @interface Enrich { }

    /**
     * These qualifiers are needed because three RestAdapter bindings share one type, and without
     * them Dagger could not choose between them.
     */
    @Retention(RUNTIME)
    @Qualifier
    public @interface Api { }

    @Retention(RUNTIME)
    @Qualifier
    public @interface MetaApi { }

    @Retention(RUNTIME)
    @Qualifier
    public @interface HighlightConfigApi { }

    @Provides @ApiKey @Singleton
    String provideApiKey(@ForApplication Context context) {
        // The key comes from a string resource, so it is read once through the application
        // context.
        return context.getString(R.string.api_app_key);
    }

    @Provides @Enrich @Singleton
    boolean provideEnrich() {
        // Always true, and exposed to injection sites as a @Enrich Boolean.
        return true;
    }

    @Provides @Singleton
    Client provideClient(OkHttpClient client) {
        // This changes the injected OkHttpClient itself, so any other holder of that same instance
        // also gets the ResponseInterceptor. Because the binding is a singleton, the interceptor
        // is added only once per graph.
        client.networkInterceptors().add(new ResponseInterceptor());
        return new OkClient(client);
    }

    @Provides @Singleton
    Gson provideGson() {
        // NowPlayingByStations needs its own deserializer, and this Gson instance also backs the
        // shared Converter.
        return new GsonBuilder()
            .registerTypeAdapter(NowPlayingByStations.class, new NowPlayingByStationsDeserializer())
            .create();
    }

    @Provides @Singleton
    Converter provideConverter(Gson gson) {
        return new GsonConverter(gson);
    }

    @Provides @Singleton
    Endpoint provideEndpoint(@ForApplication Context context, Prefs prefs) {
        return new LocaleEndpoint(context, prefs);
    }

    @Provides @MetaApi @Singleton
    RequestInterceptor provideMetaApiRequestInterceptor(@ForApplication Context context, @ApiKey String apiKey) {
        // The user agent comes from a separately constructed module object, not from the graph.
        return new MetaApiRequestInterceptor(context, apiKey, new de.calteto.android.di.modules.ApiModule().provideUserAgent(context));
    }

    @Provides @Singleton
    ErrorHandler provideErrorHandler(@ForApplication Context context, final Bus bus) {
        // Overriding setValue means every auth failure stored in the LiveData is also posted to
        // the Bus. LiveData requires setValue to be called on the main thread.
        return new ApiErrorHandler(new MutableLiveData<AuthFailureEvent>() {
            @Override
            public void setValue(AuthFailureEvent value) {
                super.setValue(value);
                bus.post(value);
            }
        });
    }

    @Provides @Api @Singleton
    RestAdapter provideRadioDeApiRestAdapter(Client client, @Api RequestInterceptor interceptor, Converter converter,
                                                    ErrorHandler errorHandler, Endpoint endpoint) {
        // The log level is FULL, but the no-op Log below drops every message.
        return new RestAdapter.Builder()
            .setClient(client)
            .setRequestInterceptor(interceptor)
            .setConverter(converter)
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .setErrorHandler(errorHandler)
            .setEndpoint(endpoint)
            .setLog(new RestAdapter.Log() {
                @Override
                public void log(String msg) {}
            })
            .build();
    }

    @Provides @MetaApi @Singleton
    RestAdapter provideRadioDeMetaApiRestAdapter(Client client, @MetaApi RequestInterceptor interceptor, Converter converter,
                                                    Endpoint endpoint) {
        // No error handler is set here, so Retrofit's default error handling applies to meta
        // calls.
        return new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint)
                .setRequestInterceptor(interceptor)
                .setConverter(converter)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {}
                })
                .build();
    }

    @Provides @HighlightConfigApi @Singleton
    RestAdapter provideHighlighsApiConfigRestAdapter(Client client, Converter converter) {
        // There is no interceptor and no log level, and the endpoint is fixed rather than the
        // injected one.
        return new RestAdapter.Builder()
            .setClient(client)
            .setEndpoint(new HighlightsConfigEndpoint())
            .setConverter(converter)
            .build();
    }

    @Provides @Singleton
    RadioDeApi provideRadioDeApi(@Api RestAdapter restAdapter) {
        // create returns a proxy whose methods issue requests through the @Api adapter.
        return restAdapter.create(RadioDeApi.class);
    }

    @Provides @Singleton
    RadioDeMetaApi provideRadioDeMetaApi(@MetaApi RestAdapter restAdapter) {
        return restAdapter.create(RadioDeMetaApi.class);
    }

    @Provides @Singleton
    HighlightsConfigApi provideHighlightsConfigApi(@HighlightConfigApi RestAdapter restAdapter) {
        return restAdapter.create(HighlightsConfigApi.class);
    }
}
