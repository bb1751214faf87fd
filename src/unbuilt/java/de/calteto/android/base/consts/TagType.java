/*
 * Tags that stations or podcasts can be filtered by, each pairing a lowercase identifier with the
 * playable type it applies to. A static block sorts the constants into one lookup map per playable
 * type, and of() picks the map for the type it is given. That split lets the identifier
 * "languages", which two constants share, resolve to STATION_LANGUAGE or PODCAST_LANGUAGE
 * depending on that type.
 */
package de.calteto.android.base.consts;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ErrorLogger;

public enum TagType {
    STATION_CITY("cities", PlayableType.STATION),
    STATION_COUNTRY("countries", PlayableType.STATION),
    STATION_LANGUAGE("languages", PlayableType.STATION),
    PODCAST_LANGUAGE("languages", PlayableType.PODCAST),
    STATION_GENRE("genres", PlayableType.STATION),
    STATION_TOPIC("topics", PlayableType.STATION),
    PODCAST_CATEGORY("categories", PlayableType.PODCAST);

    private final String mIdentifier;
    private final PlayableType mType;

    TagType(String type, PlayableType playableType) {
        mIdentifier = type;
        mType = playableType;
    }

    /**
     * Both maps are filled once by the static block below; they are declared before it, so they
     * exist when it runs.
     */
    private static final Map<String, TagType> lookupPodcast = new HashMap<>();
    private static final Map<String, TagType> lookupStation = new HashMap<>();

    static {
        for (TagType value : TagType.values()) {
            if (value.mType == PlayableType.PODCAST) {
                lookupPodcast.put(value.getIdentifier(), value);
            } else if (value.mType == PlayableType.STATION) {
                lookupStation.put(value.getIdentifier(), value);
            } else {
                ErrorLogger.log("Unknown playable type");
                break;
            }
        }
    }

    public String getIdentifier() {return mIdentifier;}

    public PlayableType getPlayableType() {return mType;}

    /**
     * Returns null for a null string or an identifier missing from the chosen map. The input is
     * lowercased with Locale.ROOT, so "Genres" with STATION gives STATION_GENRE. Any type other
     * than PODCAST, including null, searches the station map.
     */
    public static TagType of(String s, PlayableType type) {
        if (s == null) {return null;}

        if (type == PlayableType.PODCAST) {
            return lookupPodcast.get(s.toLowerCase(Locale.ROOT));
        } else {
            return lookupStation.get(s.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * Arrays.asList builds a new fixed-size list on each call, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List<TagType> podcasts() {
        return Arrays.asList(PODCAST_CATEGORY, PODCAST_LANGUAGE);
    }

    public static List<TagType> stations() {
        return Arrays.asList(STATION_CITY, STATION_COUNTRY, STATION_LANGUAGE, STATION_GENRE, STATION_TOPIC);
    }
}
