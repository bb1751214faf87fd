/*
 * Shared constants for the backend API: query parameter names, header names, endpoint paths, page
 * sizes and push registration keys, plus three small validity checks. The request interceptors
 * read the query and header names from here, and the error handler matches login, register and
 * logout paths against failed request URLs.
 */
package de.calteto.android.api;

import timber.log.Timber;

public final class ApiConst {

    public static final String TAG = ApiConst.class.getSimpleName();

    /** Identifier for when a station or podcast doesn't have/block an id */
    public static final long INVALID_IDENTIFIER      = -1;

    public static final String ANDROID_API_CLIENT = "Android";

    /**
     * Page sizes sent with list requests; the top stations list asks for 120 per page.
     */
    public static final int SIZE_PER_PAGE_SHORT_LISTS = 3;
    public static final int SIZE_PER_PAGE = 20;
    public static final int SIZE_PER_PAGE_SEARCH = 20;
    public static final int SIZE_PER_PAGE_FAMILIY_STATIONS = 20;
    public static final int SIZE_PER_PAGE_TOP_STATIONS = 120;
    public static final int SIZE_PER_PAGE_DESIRED_TOP_STATIONS = 100;
    /**
     * Pages are numbered from 1, not 0.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * Accepts only positive ids, so both 0 and INVALID_IDENTIFIER fail.
     */
    public static boolean isValidId(final long id) {
        Timber.tag(TAG).d("IsValidStationId" + id + " " + (id > 0));
        return id > 0;
    }

    /**
     * A null or empty subdomain is invalid; a blank string such as a space passes.
     */
    public static boolean isSubdomainValid(final String subdomain) {
        return subdomain != null && !subdomain.isEmpty();
    }

    /**
     * Unlike isValidId, this also accepts 0 and rejects only negative values, for example
     * INVALID_IDENTIFIER.
     */
    public static boolean isValidPodcastEpisode(final long podcastId) {
        Timber.tag(TAG).d("isValidPodcastEpisode" + podcastId + " " + (podcastId > -1));
        return podcastId > -1;
    }

    public static final String ANDROID_SNS_CLIENT_VALUE = "android";

    /**
     * Query parameter names; ApiRequestInterceptor sends apikey, streamcontentformats, locale and
     * enrich on every request, and MetaApiRequestInterceptor sends apikey and appclientid.
     */
    public static final String QUERY_API_KEY = "apikey";
    public static final String QUERY_LANGUAGE = "locale";
    public static final String QUERY_STREAM_FORMATS = "streamcontentformats";
    public static final String QUERY_APP_CLIENT_ID = "appclientid";
    public static final String QUERY_ENRICH = "enrich";

    public static final String CONTENT_TYPE_HEADER = "Content-Type";
    public static final String USER_AGENT_HEADER = "User-Agent";

    public static final String IMAGE_RESOURCES_PATH = "images/userimages";

    /**
     * Paths relative to the API base URL; TOP_STATIONS_ENDPOINT and SEARCH_TOP_ENDPOINT hold the
     * same path.
     */
    public static final String BATCH_ENDPOINT = "/info/v2/batch";
    public static final String STATION_ENDPOINT = "/info/v2/search/station";
    public static final String SEARCH_STATION_ENDPOINT = "/info/v2/search/stations";
    public static final String SEARCH_STATION_ONLY_ENDPOINT = "/info/v2/search/stationsonly";
    public static final String SEARCH_TOP_ENDPOINT = "/info/v2/search/topstations";
    public static final String SIMILAR_STATIONS_ENDPOINT = "/info/v2/search/similarstations";
    public static final String RECOMMENDED_STATIONS_ENDPOINT = "/info/v2/search/recommended";
    public static final String STATIONS_BY_GENRE_ENDPOINT = "/info/v2/search/stationsbygenre";
    public static final String STATIONS_BY_TOPIC_ENDPOINT = "/info/v2/search/stationsbytopic";
    public static final String STATIONS_BY_LANGUAGE_ENDPOINT = "/info/v2/search/stationsbylanguage";
    public static final String STATIONS_BY_CITY_ENDPOINT = "/info/v2/search/stationsbycity";
    public static final String LOCAL_STATIONS_ENDPOINT = "/info/v2/search/localstations";
    public static final String STATIONS_BY_COUNTRY_ENDPOINT = "/info/v2/search/stationsbycountry";
    public static final String NOW_PLAYING_BY_STATIONS = "/info/v2/search/nowplayingbystations";
    public static final String PODCAST_EPISODE_LIST_ENDPOINT = "/info/v2/search/podcastepisodes";
    public static final String FAMILY_STATIONS_ENDPOINT = "/info/v2/search/stationsbyfamily";
    public static final String SEARCH_PODCAST_ENDPOINT = "/info/v2/search/podcasts";
    public static final String TOP_STATIONS_ENDPOINT = "/info/v2/search/topstations";
    public static final String EDITOR_PICK_STATIONS_ENDPOINT = "/info/v2/search/editorstips";
    public static final String HIGHLIGHTS_ENDPOINT = "/info/v2/search/highlights";
    public static final String CURRENTLY_PLAYING_ENDPOINT = "/info/v2/search/nowplaying";

    /**
     * SimpleDateFormat-style pattern: abbreviated weekday, day, abbreviated month name, four-digit
     * year, 24-hour time and a numeric zone offset.
     */
    public static final String PODCAST_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";
    public static final String GET_CITIES_ENDPOINT = "/info/v2/search/getcities";
    public static final String GET_COUNTRIES_ENDPOINT = "/info/v2/search/getcountries";
    public static final String GET_LANGUAGES_ENDPOINT = "/info/v2/search/getlanguages";
    public static final String GET_GENRES_ENDPOINT = "/info/v2/search/getgenres";
    public static final String GET_TOPICS_ENDPOINT = "/info/v2/search/gettopics";
    public static final String SEARCH_SONG_ENDPOINT = "/info/v2/search/stationsbysong";
    public static final String ADD_SEARCH_TERM_ENDPOINT = "/info/v2/user/addsearchterm";
    public static final String GET_SHORTLIST_ENDPOINT = "/info/v2/search/getshortlist";
    public static final String USER_UPDATE_ENDPOINT = "/info/v2/user/update";
    public static final String OTHERS_BOOKEDMARKED_ENDPOINT = "/info/v2/search/othersbookmarked";
    public static final String USER_ACTIVATE_ACCOUNT_ENDPOINT = "/info/v2/user/activateaccount";
    public static final String RESET_PASSWORD_ENDPOINT = "/info/v2/user/resetpassword";

    /**
     * {language} is a path placeholder that must be filled in before the request is made.
     */
    public static final String HIGHLIGHTS_CONFIG_ENDPOINT = "/android_config/{language}/android-app-configuration.json";

    public static final String HIGHLIGHTS_STATIONS_CONFIG_ENDPOINT = "/android_config/{language}/highlights.json";

    // ------------ Authentication ---------
    public static final String LOGIN_ENDPOINT = "/info/v2/user/login";
    /**
     * LOGIN_ENDPOINT is a prefix of the Facebook and Google login paths, so a contains check on it
     * also matches those URLs.
     */
    public static final String RATE_THIS_APP = "/info/v2/user/rta";
    public static final String MY_RECENT_STATIONS_ENDPOINT = "/info/v2/user/recents";
    public static final String LOGIN_FACEBOOK_ENDPOINT = "/info/v2/user/loginfb";
    public static final String LOGIN_GOOGLE_PLUS_ENDPOINT = "/info/v2/user/logingp";
    public static final String REGISTER_ENDPOINT = "/info/v2/user/register";
    public static final String LOGOUT_ENDPOINT = "/info/v2/user/logout";
    public static final String ACCOUNT_ENDPOINT = "/info/v2/user/account";
    public static final String MY_BOOKMARKS_ENDPOINT = "/info/v2/user/bookmarks";
    /**
     * {accountId} must be substituted with the account's id.
     */
    public static final String REGISTER_DEVICE_TOKEN_ENDPOINT = "/device-tokens/v1/accounts/{accountId}";
    public static final String ADD_STATION_BOOKMARK_ENDPOINT = "/info/v2/user/addstationbookmark";
    public static final String REMOVE_STATION_BOOKMARK_ENDPOINT = "/info/v2/user/removestationbookmark";
    public static final String ADD_SONG_BOOKMARK_ENDPOINT = "/info/v2/user/addsongbookmark";
    public static final String REMOVE_SONG_BOOKMARK_ENDPOINT = "/info/v2/user/removesongbookmark";
    public static final String DELETE_ENDPOINT = "/info/v2/user/delete";

    // stats
    public static final String PREROLL_TRACKING_CLV_ENDPOINT ="/account-stats/v1/accounts/{accountId}/counters/prerolls";

    //gcm request parameters
    public static final String GCM_KEY_DEVICE_TOKEN = "deviceToken";
    /**
     * Key names used when registering a device for push messages.
     */
    public static final String GCM_KEY_DEVICE_TOKEN_HASH = "deviceTokenHash";
    public static final String GCM_KEY_APP_IDENTIFIER = "applicationIdentifier";
    public static final String GCM_KEY_LANGUAGE = "language";
    public static final String GCM_KEY_LANGUAGE_CODE = "languageCode";
    public static final String GCM_KEY_DEVICE_ID = "deviceId";
    public static final String GCM_KEY_PUSH_SERVICE = "pushService";
    public static final String GCM_KEY_PRODUCTION = "production";

    /**
     * Comma-separated list that ApiRequestInterceptor sends as streamcontentformats on every
     * request.
     */
    public static final String VALID_STREAM_FORMATS = "mp3,aac";

    public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    public static final String GCM_VAL_PUSH_SERVICE = "gcm";
}
