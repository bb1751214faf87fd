package de.calteto.android.di.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.network.PersistentCookieStore;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;

/**
 * HTTP client bindings. None is scoped: ApiModule's scoped Client keeps the OkHttpClient it gets
 * first, and the SessionProvider clears cookies through the same persisted store.
 */
@dagger.Module
public class NetworkModule {

    /**
     * SharedPreferences key of the persisted cookies.
     */
    public static final String COOKIES_PREFS_KEY = "cookies";

    /**
     * Size of the HTTP response cache in the app's cache directory.
     */
    public static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    public CookieStore provideCookieStore(SharedPreferences sharedPreferences, Gson gson) {
        return new PersistentCookieStore(sharedPreferences, COOKIES_PREFS_KEY, gson);
    }

    @Provides
    public CookieHandler provideCookieHandler(CookieStore cookieStore) {
        return new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
    }

    @Provides
    public OkHttpClient provideOkHttpClient(RadioDeApplication app, CookieHandler cookieHandler) {
        OkHttpClient client = new OkHttpClient();
        client.setCookieHandler(cookieHandler);
        client.setCache(new Cache(new File(app.getCacheDir(), "http"), HTTP_CACHE_SIZE));
        return client;
    }
}
