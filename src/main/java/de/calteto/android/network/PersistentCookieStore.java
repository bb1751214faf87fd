package de.calteto.android.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A persistent cookie store implementing {@link CookieStore}.
 * Cookies are stored and will persist on the user's device between application sessions since they
 * are serialized as JSON and stored in SharedPreferences.
 */
public final class PersistentCookieStore implements CookieStore {

    public static final String TAG = PersistentCookieStore.class.getSimpleName();
    /**
     * The in-memory store of a private CookieManager. All reads go here. SharedPreferences only
     * mirrors it for the next session.
     */
    public final CookieStore mStore;

    public final SharedPreferences mSharedPreferences;
    public final String mPrefsKey;
    public final Gson mGson;

    /**
     * Construct a persistent cookie store.
     *
     * @param prefs   SharedPreferences in which to store cookies.
     * @param prefKey Suffix/prefKey to use for persisted cookies. Intended for use
     *                in cases where there might be multiple instances of this class in use with
     *                different scopes (distinct persistent stores) within an application.
     * @param gson    Gson instance used to (de)serialize the cookies.
     */
    public PersistentCookieStore(SharedPreferences prefs, String prefKey, Gson gson) {
        CookieManager manager = new CookieManager();
        mStore = manager.getCookieStore();
        mSharedPreferences = prefs;
        mPrefsKey = prefKey;
        mGson = gson;

        // Runs in the constructor, so persisted cookies are present before the first request.
        restore();
    }

    /**
     * Every change rewrites the complete JSON, not just the changed cookie.
     */
    @Override
    public void add(URI uri, HttpCookie cookie) {
        mStore.add(uri, cookie);
        save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        boolean remove = mStore.remove(uri, cookie);

        if (remove) {
            save();
        }

        return remove;
    }

    @Override
    public boolean removeAll() {
        boolean removeAll = mStore.removeAll();
        if (removeAll) {
            save();
        }

        return removeAll;
    }

    /**
     * Saves the entire set of unexpired cookies that the store is currently storing.
     */
    private void save() {
        Map<String, List<PersistableCookie>> outputCookieMap = new HashMap<>();
        boolean hasStayLoggedInCookie = false;

        List<URI> uris = mStore.getURIs();
        for (URI uri : uris) {
            // get() leaves out expired cookies, so they are dropped from the saved JSON.
            List<HttpCookie> httpCookies = mStore.get(uri);
            for (HttpCookie httpCookie : httpCookies) {

                // Keys are URI strings. restore() parses them with URI.create, which throws on a
                // malformed key.
                List<PersistableCookie> cookies = outputCookieMap.get(uri.toString());
                if (cookies == null) {
                    cookies = new ArrayList<>();
                    outputCookieMap.put(uri.toString(), cookies);
                }

                Timber.tag(TAG).v("save() Cookie name: %s", httpCookie.getName());
                cookies.add(PersistableCookie.create(httpCookie));


                // The stay-logged-in value is also kept under its own key and written with
                // commit(). It therefore survives even if the JSON map loses the cookie.
                extraSaveServerProblematicCookie(httpCookie);
                if (httpCookie.getName().compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {
                    hasStayLoggedInCookie = true;
                }
            }
        }

        // The extra copy must not outlive the cookie in the store.
        if (!hasStayLoggedInCookie) {
            mSharedPreferences.edit().remove(COOKIE_RADIO_DE_STAY_LOGGEDIN).commit();
        }

        final String mapAsJson = mGson.toJson(outputCookieMap);
        Timber.tag(TAG).v("save() Outputting JSON for %s URIs", outputCookieMap.size());
        // apply() writes asynchronously. A crash right after can lose this write.
        mSharedPreferences.edit().putString(mPrefsKey, mapAsJson).apply();
    }

    /**
     * loads the cookies from preference storage
     */
    private void restore() {
        String json = mSharedPreferences.getString(mPrefsKey, null);
        Timber.tag(TAG).v("Restoring from JSON, present: %s", json != null);

        // A missing or empty preference leaves only the separately saved cookie to restore.
        if (TextUtils.isEmpty(json)) {
            extraRestoreServerProblematicCookie(mStore, null);
            return;
        }

        HashMap<String, List<PersistableCookie>> cookieMap;
        cookieMap = mGson.fromJson(json, new TypeToken<HashMap<String, List<PersistableCookie>>>() {}.getType());

        boolean containsServerProblematicCookie = false;

        // After the loop this holds the key of whichever entry HashMap visited last. It stays null
        // when the map is empty, and the fallback cookie is added under it.
        URI uri = null;
        for (Map.Entry<String, List<PersistableCookie>> entry : cookieMap.entrySet()) {
            uri = URI.create(entry.getKey());
            for (PersistableCookie cookie : entry.getValue()) {

                Timber.tag(TAG).v("restore() persistableCookie to HTTPCookie: %s", cookie.name);
                mStore.add(uri, cookie.toHttpCookie());

                // Exact, case-sensitive name match.
                if (cookie.name.compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {
                    containsServerProblematicCookie = true;
                }
            }
        }

        // Fall back to the separately saved stay-logged-in cookie if it got lost
        if (!containsServerProblematicCookie) {
            extraRestoreServerProblematicCookie(mStore, uri);
        }
    }

    /**
     * Also used as the SharedPreferences key for the extra copy, so it must differ from mPrefsKey.
     */
    public final String COOKIE_RADIO_DE_STAY_LOGGEDIN = "radiode-stay-loggedin";

    private void extraSaveServerProblematicCookie(HttpCookie httpCookie) {

        if (httpCookie.getName().compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {

            mSharedPreferences
                    .edit()
                    .putString(COOKIE_RADIO_DE_STAY_LOGGEDIN, httpCookie.getValue())
                    .commit();
        }
    }

    private void extraRestoreServerProblematicCookie(CookieStore cookieStore, URI uri) {

        // The empty default means "nothing saved". An empty cookie value is never restored.
        final String cookieValue = mSharedPreferences.getString(COOKIE_RADIO_DE_STAY_LOGGEDIN, "");
        if (!cookieValue.isEmpty()) {
            HttpCookie stayLoggedInCookie = new HttpCookie(COOKIE_RADIO_DE_STAY_LOGGEDIN, cookieValue);
            // The cookie is rebuilt with fixed path, domain and secure flag instead of its
            // original attributes. Max-age stays at HttpCookie's default, which makes it a session
            // cookie.
            stayLoggedInCookie.setPath("/");
            stayLoggedInCookie.setDomain(".station.example");
            stayLoggedInCookie.setSecure(true);

            cookieStore.add(uri, stayLoggedInCookie);
            Timber.tag(TAG).e("radiode-stay-loggedin cookie lost from PersistentCookieStore and restored from extra save");
        }
    }

}
