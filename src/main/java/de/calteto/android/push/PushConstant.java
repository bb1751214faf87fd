/*
 * Pairs each short push-payload string with an optional catalogue Type and a 1-based slot
 * position, and lets callers look a constant up by Type and slot. Constants built with only a key
 * carry a null Type and the NONE position, so the type lookups never return them. The page,
 * section, subtarget and yes/no values are read through getKey by the push handlers and compared
 * against payload strings.
 */
package de.calteto.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.player.api.Type;

public enum PushConstant {

    KEY_GENRE1("g1", Type.GENRES, 1),
    KEY_GENRE2("g2", Type.GENRES, 2),
    KEY_GENRE3("g3", Type.GENRES, 3),
    KEY_GENRE4("g4", Type.GENRES, 4),

    KEY_TOPIC("top", Type.TOPICS, 1),
    KEY_TOPIC2("top2", Type.TOPICS, 2),
    KEY_TOPIC3("top3", Type.TOPICS, 3),
    KEY_LANGUAGE("lan", Type.LANGUAGES),
    KEY_COUNTRY("cnt", Type.COUNTRIES),
    KEY_CITY("cty", Type.CITIES),
    KEY_NAME("nm"),
    KEY_SUBDOMAIN("sd"),
    KEY_FAMILY("fam"),

    KEY_NAME_LAST_ADDED_TO_FAV("nm"),
    KEY_SUBDOMAIN_LAST_ADDED_TO_FAV("sd"),

    // Playback status
    KEY_STREAM_ERROR("stream_error"),
    KEY_STREAM_INTERRUPT("stream_interrupt"),
    KEY_STREAM_APP_CRASH("app_crash"),
    KEY_STREAM_PRE_ROLL("preroll"),

    // Where to go description
    PAGE_GENRE("genre"),
    PAGE_CITY("city"),
    PAGE_COUNTRY("country"),
    PAGE_TOPIC("topic"),
    PAGE_LANGUAGE("language"),

    SECTION_TOP_100("top_100"),
    SECTION_EDITORS_PICK("editor_picks"),
    SECTION_PODCASTS("podcasts"),
    SECTION_DISCOVER("discover"),
    SECTION_LOCAL_STATIONS("local_stations"),
    SECTION_HOME("home"),

    MY_STATIONS("stations"),
    MY_PODCASTS("podcasts"),
    MY_SONGS("songs"),

    SEARCH_STATIONS("station"),
    SEARCH_SONGS("song"),
    SEARCH_PODCASTS("podcast"),

    SECTION_FAV("my_stuff"),
    SECTION_SEARCH("search"),

    YES("yes"),
    NO("no"),;

    /**
     * Marks a constant that has no slot; findKeyByNumberedType also takes it as a wildcard
     * position.
     */
    public static final int NONE = -1;
    public final String mKey;
    public final Type mType;
    public final int mPosition;

    PushConstant(String key) {
        this(key, null, NONE);
    }

    PushConstant(String key, Type type) {
        this(key, type, NONE);
    }

    PushConstant(String key, Type type, int position) {
        mKey = key;
        mType = type;
        mPosition = position;
    }

    /**
     * Same as passing NONE, so it yields the first declared constant of that Type, e.g. GENRES
     * gives KEY_GENRE1.
     */
    @Nullable
    public static PushConstant findKeyByType(Type type) {
        return findKeyByNumberedType(type, NONE);
    }

    /**
     * Scans values() in declaration order and returns the first constant whose Type matches and
     * whose position equals the requested one, or has any position when NONE is passed. Example:
     * (TOPICS, 2) gives KEY_TOPIC2, while (LANGUAGES, 1) gives null because KEY_LANGUAGE's
     * position is NONE. A null type returns null before the scan, which also keeps the key-only
     * constants from matching.
     */
    @Nullable
    public static PushConstant findKeyByNumberedType(Type type, int position) {
        if (type == null) {
            return null;
        }

        for (PushConstant thisEnum : PushConstant.values()) {
            if (type == thisEnum.mType && (position == NONE || position == thisEnum.mPosition)) {
                return thisEnum;
            }
        }

        return null;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    @Nullable
    public Type getType() {
        return mType;
    }

    public int getPosition() {
        return mPosition;
    }
}
