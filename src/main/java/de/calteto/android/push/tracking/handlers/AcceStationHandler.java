/*
 * Shared base for station event handlers. It builds the common part of a custom event JSON payload
 * from a Station, translating genre, topic, language, city and country tags to English through
 * TranslatedTagsCache. Subclasses add name and subdomain and send the result.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;
import androidx.annotation.NonNull;

import de.calteto.android.push.PushConstants;
import de.calteto.player.api.Type;
import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AcceStationHandler {

    /**
     * Kept for subclasses, which pass it to A4S.get when sending.
     */
    protected Context appContext;
    TranslatedTagsCache mTagsCache;

    public AcceStationHandler(final Context appContext, final TranslatedTagsCache tagsCache) {
        this.appContext = appContext;
        this.mTagsCache = tagsCache;
    }

    @NonNull
    protected JSONObject createBasicJSONFromStation(Station station) throws JSONException {
        JSONObject jo = new JSONObject();
        List<String> genres = station.getGenres();
        String genre;
        // Only the first four genres are written, to g1 to g4 in list order; later ones fall to
        // the default branch and are dropped. For example, genres [a, b, c, d, e] give g1=a, g2=b,
        // g3=c, g4=d and e is lost.
        for (int i = 0, size = genres.size(); i < size; i++) {
            // If the cache returns null for a tag, JSONObject.put removes the key instead of
            // storing null, so the field is simply absent.
            genre = mTagsCache.getEnglishTag(Type.GENRES, genres.get(i));
            switch (i) {
                case 0:
                    // KEY_GENRE1
                    jo.put(PushConstants.KEY_GENRE1, genre);
                    break;
                case 1:
                    // KEY_GENRE2
                    jo.put(PushConstants.KEY_GENRE2, genre);
                    break;
                case 2:
                    // KEY_GENRE3
                    jo.put(PushConstants.KEY_GENRE3, genre);
                    break;
                case 3:
                    // KEY_GENRE4
                    jo.put(PushConstants.KEY_GENRE4, genre);
                    break;
                default:
                    break;
            }
        }
        List<String> topics = station.getTopics();
        // Only the first topic is sent; an empty list leaves the key out of the payload.
        if (topics.size() > 0) {
            // KEY_TOPIC
            jo.put(PushConstants.KEY_TOPIC, mTagsCache.getEnglishTag(Type.TOPICS, topics.get(0)));
        }
        // As with topics, only the first language is sent, and none means no key.
        List<String> languages = station.getLanguage();
        if (languages.size() > 0) {
            // KEY_LANGUAGE
            jo.put(PushConstants.KEY_LANGUAGE, mTagsCache.getEnglishTag(Type.LANGUAGES, languages.get(0)));
        }
        // KEY_CITY
        jo.put(PushConstants.KEY_CITY, mTagsCache.getEnglishTag(Type.CITIES, station.getCity()));
        // KEY_COUNTRY
        jo.put(PushConstants.KEY_COUNTRY, mTagsCache.getEnglishTag(Type.COUNTRIES, station.getCountry()));
        // Unlike the other tags, the family value is put as it stands, without translation through
        // the cache.
        List<String> families = station.getFamily();
        if (families.size() > 0) {
            // KEY_FAMILY
            jo.put(PushConstants.KEY_FAMILY, families.get(0));
        }
        return jo;
    }
}
