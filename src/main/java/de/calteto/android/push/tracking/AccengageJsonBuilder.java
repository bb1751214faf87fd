/*
 * Fluent builder that fills one JSONObject with the tag attributes of a station or podcast. Each
 * setter writes into the shared object and returns the builder, and build returns that same
 * object. Tag values pass through the translated-tags cache to get their English form, and are
 * stored under keys that PushConstant looks up by tag type.
 */
package de.calteto.android.push.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.push.PushConstant;
import de.calteto.player.api.Type;
import de.calteto.player.cache.TranslatedTagsCache;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to create json attributes and values for Accengage custom event from data contained in stations and podcasts.
 */
public class AccengageJsonBuilder {
    public final JSONObject mObject;
    public final TranslatedTagsCache mTagsCache;

    public AccengageJsonBuilder(TranslatedTagsCache tagsCache) {
        mObject = new JSONObject();
        mTagsCache = tagsCache;
    }

    /**
     * numberOfGenres caps how many genres are written, each under its own key numbered from 1.
     */
    public AccengageJsonBuilder setGenres(List<String> genres, int numberOfGenres) throws JSONException {
        setStringAttributes(Type.GENRES, genres, numberOfGenres);

        return this;
    }

    public AccengageJsonBuilder setTopics(List<String> topics, int numberOfTopics) throws JSONException {
        setStringAttributes(Type.TOPICS, topics, numberOfTopics);

        return this;
    }

    /**
     * Only the first language is used; an empty list throws IndexOutOfBoundsException.
     */
    public AccengageJsonBuilder setLanguages(List<String> languages) throws JSONException {
        setStringAttribute(Type.LANGUAGES, languages.get(0));

        return this;
    }

    public AccengageJsonBuilder setCity(String city) throws JSONException {
        setStringAttribute(Type.CITIES, city);

        return this;
    }

    public AccengageJsonBuilder setCountry(String country) throws JSONException {
        setStringAttribute(Type.COUNTRIES, country);

        return this;
    }

    /**
     * Unlike the other setters, this stores the first family as it is, without going through the
     * tags cache, and an empty list throws.
     */
    public AccengageJsonBuilder setFamilies(List<String> family) throws JSONException {
        mObject.put(PushConstant.KEY_FAMILY.getKey(), family.get(0));

        return this;
    }

    private void setStringAttributes(@NonNull Type type, @NonNull List<String> attributes, int numberOfMax) throws JSONException {
        // With the attributes [a, b, c] and numberOfMax 2, limit is 2, so a goes under the key
        // numbered 1 and b under key 2. A cap larger than the list simply uses every element.
        if (attributes.isEmpty() || numberOfMax == 0) return;

        for (int i = 0, limit = Math.min(numberOfMax, attributes.size()); i < limit; i++) {
            setJson(type, attributes.get(i), PushConstant.findKeyByNumberedType(type, i + 1));
        }
    }

    private void setStringAttribute(@NonNull Type type, @NonNull String attribute) throws JSONException {
        setJson(type, attribute, PushConstant.findKeyByType(type));
    }

    private void setJson(@NonNull Type type, @NonNull String attribute, @Nullable PushConstant key) throws JSONException {
        // A type with no matching key is skipped silently instead of failing.
        if (key != null) {
            String translated = mTagsCache.getEnglishTag(type, attribute);
            mObject.put(key.getKey(), translated);
        }
    }

    @NonNull
    public JSONObject build() {
        return mObject;
    }
}
