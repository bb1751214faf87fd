/*
 * Base for handlers that turn a station or podcast into the JSON payload of a tracking event. Both
 * conversions use a fresh JSON builder on each call but weight tags differently: a station keeps
 * up to four genres and one topic, a podcast keeps one genre and up to three topics. Each method
 * hands off to the other when given the wrong kind, so callers get the shape that matches the
 * podcast flag.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;
import androidx.annotation.NonNull;

import de.calteto.android.push.tracking.AccengageJsonBuilder;
import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class AccengageAudioHandler {
    public static final String TAG = AccengageAudioHandler.class.getSimpleName();

    /**
     * Caps passed as numberOfMax to the builder; the other tag kind is capped at 1.
     */
    public static final int GENRES_ALL = 4;
    public static final int TOPICS_ALL = 3;

    public final TranslatedTagsCache mTagsCache;
    /**
     * Subclasses pass this to A4S.get when they send events.
     */
    public Context mAppContext;

    public AccengageAudioHandler(Context appCont, TranslatedTagsCache tagsCache) {
        mAppContext = appCont;
        mTagsCache = tagsCache;
    }

    /**
     * Translates a station object into json for Accengage event.
     */
    @NonNull
    public JSONObject stationToAccengageJson(Station station) throws JSONException {
        // The two methods hand off to each other only across the podcast flag, so a hand-off
        // cannot loop: the target method finds the flag it expects.
        if (station.isPodcast()) {
            Timber.tag(TAG).w("Wrong method called, you passed a podcast");

            return podcastToAccengageJson(station);
        }

        AccengageJsonBuilder builder = new AccengageJsonBuilder(mTagsCache);
        // Language and family take only the first list element, so an empty list throws
        // IndexOutOfBoundsException and no payload is built.
        JSONObject result = builder
                .setGenres(station.getGenres(), GENRES_ALL)
                .setTopics(station.getTopics(), 1)
                .setLanguages(station.getLanguage())
                .setCity(station.getCity())
                .setCountry(station.getCountry())
                .setFamilies(station.getFamily())
                .build();
        Timber.tag(TAG).d("Accengage Json for station: %s", result.toString());

        return result;
    }

    /**
     * Translates a podcast object into json for Accengage event.
     */
    @NonNull
    public JSONObject podcastToAccengageJson(Station podcast) throws JSONException {
        if (!podcast.isPodcast()) {
            Timber.tag(TAG).w("Wrong method called, you passed a station");

            return stationToAccengageJson(podcast);
        }

        AccengageJsonBuilder builder = new AccengageJsonBuilder(mTagsCache);
        JSONObject result = builder
                .setGenres(podcast.getGenres(), 1)
                .setTopics(podcast.getTopics(), TOPICS_ALL)
                .setLanguages(podcast.getLanguage())
                .setCity(podcast.getCity())
                .setCountry(podcast.getCountry())
                .setFamilies(podcast.getFamily())
                .build();
        Timber.tag(TAG).d("Accengage Json for podcast: %s", result.toString());

        return result;
    }
}
