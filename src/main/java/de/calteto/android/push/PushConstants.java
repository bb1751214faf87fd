/*
 * Short string keys and values shared by the push tracking code. They cover field names in custom
 * event JSON payloads, custom field names, and labels for app sections, browse pages, search
 * categories and favorites tabs.
 */
package de.calteto.android.push;

public class PushConstants {

    // custom event fields
    public static final String KEY_NAME = "nm";
    public static final String KEY_SUBDOMAIN = "sd";
    /**
     * KEY_GENRE1 to KEY_GENRE4 take up to four genres in list order, as filled by
     * AcceStationHandler.
     */
    public static final String KEY_GENRE1 = "g1";
    public static final String KEY_GENRE2 = "g2";
    public static final String KEY_GENRE3 = "g3";
    public static final String KEY_GENRE4 = "g4";
    public static final String KEY_TOPIC = "top";
    public static final String KEY_LANGUAGE = "lan";
    public static final String KEY_CITY = "cty";
    public static final String KEY_COUNTRY = "cnt";
    public static final String KEY_FAMILY = "fam";

    // custom field
    public static final String KEY_NAME_LAST_ADDED_TO_FAV = "nm";
    /**
     * The last-added-to-favorites keys use the same strings as KEY_NAME and KEY_SUBDOMAIN, so in
     * one JSON object they name the same fields.
     */
    public static final String KEY_SUBDOMAIN_LAST_ADDED_TO_FAV = "sd";

    // section
    public static final String SECTION_HOME = "home";
    public static final String SECTION_DISCOVER = "discover";
    public static final String SECTION_FAV = "my_stuff";
    public static final String SECTION_SEARCH = "search";
    public static final String SECTION_TOP_100 = "top_100";
    public static final String SECTION_LOCAL_STATIONS = "local_stations";
    public static final String SECTION_EDITORS_PICK = "editor_picks";
    public static final String SECTION_PODCASTS = "podcasts";

    // pages
    public static final String PAGE_COUNTRY = "country";
    public static final String PAGE_CITY = "city";
    public static final String PAGE_GENRE = "genre";
    public static final String PAGE_TOPIC = "topic";
    public static final String PAGE_LANGUAGE = "language";

    // search categories

    public static final String SEARCH_STATIONS = "station";
    public static final String SEARCH_SONGS = "song";
    public static final String SEARCH_PODCASTS = "podcast";

    // favorites
    public static final String MY_STATIONS = "stations";
    public static final String MY_SONGS = "songs";
    /**
     * Same value as SECTION_PODCASTS; which meaning applies depends only on where the constant is
     * used.
     */
    public static final String MY_PODCASTS = "podcasts";

}
