/*
 * Builds URL-encoded strings for VAST ad requests: a query of station attributes, and a
 * description URL built from a subdomain and a base URL. If UTF-8 encoding throws, both methods
 * log it and return the unencoded string.
 */
package de.calteto.player.util;

import de.calteto.player.api.model.Station;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

/**
 * Utility class to handle logic associated with the VAST implementation.
 */
public final class VastUtils {

    public static final String TAG = VastUtils.class.getSimpleName();

    /** Prevent instantiation. */
    public VastUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static String generateCustomParameters(Station station) {
        // List-like fields go through toString, then all brackets and whitespace are stripped. A
        // value printed as [Pop, Rock] becomes Pop,Rock, and whitespace inside scalar fields such
        // as city is removed as well.
        String customParams = String.format(
                "genres=%s&topics=%s&family=%s&station=%s&st_region=%s&st_cont=%s&st_country=%s&st_city=%s&type=%s&languages=%s",
                station.getGenres().toString(),
                station.getTopics().toString(),
                station.getFamily().toString(),
                station.getSubdomain(),
                station.getRegion(),
                station.getContinent(),
                station.getCountry(),
                station.getCity(),
                station.getTypes().toString(),
                station.getLanguage().toString())
                .replace("[", "")
                .replace("]", "")
                .replaceAll("\\s", "");

        try {
            // Encodes the whole query string, so its & and = separators become %26 and %3D, and
            // the result is a single encoded value.
            customParams = URLEncoder.encode(customParams, "UTF-8");
            Timber.tag(TAG).d("VAST - Custom parameters generated: %s", customParams);
        } catch (UnsupportedEncodingException e) {
            Timber.tag(TAG).e(e, "There was a problem encoding the VAST url parameters");
        }

        return customParams;
    }

    public static String generateDescriptionUrl(String subdomain, String api_baseUrl) {
        String descriptionUrl = String.format("http://%s.%s", subdomain, api_baseUrl);
        try {
            descriptionUrl = URLEncoder.encode(descriptionUrl, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
           Timber.tag(TAG).v(ignored, "Ignored exception");
        }
        return descriptionUrl;
    }
}
