/*
 * Wraps one SharedPreferences store behind typed store/get pairs, each bound to a fixed key
 * constant and a fixed default returned when the key is absent. Most writes go through apply(),
 * which updates the in-memory values at once and writes to disk in the background; a few use
 * commit() to block until the disk write finishes. Data-freshness checks pair an MD5 string with
 * an expiry time under keys derived from a category, or from a menu plus a category, so callers
 * can skip refetching until the expiry passes. Tracking toggles are both persisted and pushed to
 * RxJava subjects so that listeners hear of later changes. The last-played station is written and
 * read under this object's lock.
 */
package de.calteto.player;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Log;

import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.User;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Class to store values to SharedPreferences centralized
 * Values can be fetched with "get" methods
 */
public class Prefs {
    /**
     * Log tag taken from the class name and used for both Timber and Log output.
     */
    public static final String TAG = Prefs.class.getSimpleName();

    public static final String BUFFER_SIZE = "buffer_size";
    public static final String ACTIVATED_AUTOMATICLY = "isActivated";
    public static final String USER_SESSION = "session";
    public static final String ACCOUNT_ID = "accountId";
    public static final String USER_NAME = "name";
    public static final String RTA = "rta";
    public static final String RTA_DELAY = "rtaDelay";
    public static final String RTA_TEXT = "rtaText";
    public static final String USER_IMAGE = "profileImage";
    public static final String USER_APPROVED_ACCOUNT_ACTIVATION = "isUserApprovedActivation";
    public static final String USER_PASSWORD = "password";
    public static final String USERNAME = "userName";
    public static final String SPLASH_TIME = "splash_time";
    public static final String SELECTED_TAB = "selected_tab";
    public static final String AGOF_TRACKING = "agof_tracking";
    public static final String LOCALE = "locale";
    public static final String BACK_END_SWITCH = "backEndSwitch";
    public static final String STATIONS_PLAYED = "stationPlayed";
    public static final String SIMULATE_SERVER_DOWN = "simulateServerDown";
    public static final String LAST_PLAYED_DURATION_MILLIS = "last_played_duration";
    public static final String LAST = "last";
    public static final String FIRST_TIME_USE = "first_time_use";
    public static final String FIRST_TIME_USE_FOR_DUMMY_VAST = "first_time_use_dummy_vast";
    public static final String SHOW_DISCOVERY = "show_discovery";
    /**
     * Suffix, not a full key: appended to a category or "menu_category" string to form the key
     * holding that data set's MD5.
     */
    public static final String MD5 = "_md5";
    /**
     * Suffix paired with MD5: the key it forms holds an expiry time in epoch milliseconds, not the
     * time of the store.
     */
    public static final String TIMESTAMP = "_time";
    public static final String ARE_BOOKMARKS_MIGRATED_KEY = "are_old_bookmarks_migrated";
    public static final String THIRD_PARTY_TRACKING = "third_party_tracking";
    public static final String PROCEEDED_USER_ID = "PROCEEDED_USER_ID";
    public static final String LAST_PLAYED_IS_PODCAST = "last_played_is_podcast";
    public static final String LAST_PLAYED_STATION_NAME = "last_played_station_name";
    public static final String LAST_PLAYED_PODCAST_EPISODE = "last_played_podcast_episode";
    public static final String LAST_PLAYED_STATION_ID = "last_played_station_id";
    public static final String LAST_PLAYED_STATION_LOGO = "last_played_station_logo";
    public static final String LAST_PLAYED_STATION_NOW_PLAYING = "last_played_station_now_playing";
    public static final String LAST_PLAYED_STATION_SUBDOMAIN = "last_played_station_subdomain";
    public static final String GTM_TRACK = "gtm_track";
    public static final String OS_DEFAULT_USER_AGENT = "osDefUserAgent";
    public static final String ICON_URL = "icon_url_";
    public static final String ALARM_HOUR = "alarm_hour";
    public static final String ALARM_MINUTE = "alarm_minute";
    public static final String ALARM_BROADCAST_ID = "alarm_broadcast_id";
    public static final String ALARM_ICONURL = "alarm_iconurl";
    public static final String ALARM_STATION = "alarm_station";
    public static final String ALARM_DOW = "alarm_dow";
    public static final String ALARM_JSON = "alarm_json";
    public static final String ALARM_VOLUME = "alarm_volume";
    public static final String ALARM_ENABLED = "alarm_enabled";
    /**
     * Freshness window added to the current time when a footprint is stored: 3 minutes converted
     * to milliseconds gives 180000.
     */
    public static final long UPDATE_TIMESPAN = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);
    public static final String NAME_LAST_FAV = "nameLastSavedFav";
    public static final String NUM_OF_FAV = "numOfFavs";
    public static final String COOKIES = "cookies";
    public static final String BACKEND = "backend";
    public static final String USER_LOGIN = "userLogin";
    public static final String ACCOUNT = "account";
    public static final String DEVICE_ID = "device_id";
    public static final String SLEEPTIMER_ENABLED = "sleeptimer_enabled";
    public static final String DID_APP_CRASH_ON_LAST_SESSION = "app_crashed";
    public static final String WIDGET_FIRST_TIME_USE = "firstTimeWidget";
    public static final String GOOGLE_PLAY_SERVICES = "isGooglePlayServices";
    public static final String CAST_OVERLAY_SHOWN = "hasShownCastOverlay";

    /**
     * Emits each new GTM tracking choice passed to setGtmTrackingEnabled; as a PublishSubject it
     * replays nothing, so a subscriber sees only values sent after it subscribes.
     */
    public PublishSubject<Boolean> mAllowGtmTrackingPublishSubject = PublishSubject.create();
    /**
     * Same pattern as the GTM subject, fed by setThirdPartyTrackingEnabled.
     */
    public PublishSubject<Boolean> mAllowThirdPartyTrackingPublishSubject = PublishSubject.create();

    /**
     * Single backing store for every key in this class; each getter reads it directly, so values
     * are never cached in fields here.
     */
    public final SharedPreferences mSharedPreferences;

    public boolean isGooglePlayServicesAvailable;

    /**
     * Takes the store to use; nothing is read or written until a method is called.
     */
    public Prefs(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void storeFirstTimeiWidgetUse(boolean hasWidgetBeenAdded) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(WIDGET_FIRST_TIME_USE, hasWidgetBeenAdded);
        editor.apply();
    }

    public boolean getFirstTimeiWidgetUse() {
        // Defaults to true, so a fresh install reports first widget use until false is stored.
        return mSharedPreferences.getBoolean(WIDGET_FIRST_TIME_USE, true);
    }

    public void storeBufferSize(int bufferSize) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(BUFFER_SIZE, bufferSize);
        editor.apply();
    }

    public void storeIsAccountActivated(boolean isActivated) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(ACTIVATED_AUTOMATICLY, isActivated);
        editor.apply();
    }

    public boolean getIsAccountActivated() {
        return mSharedPreferences.getBoolean(ACTIVATED_AUTOMATICLY, false);
    }

    /**
     * All six user values go into one editor and one apply(), so readers never see a name from one
     * user next to an id from another; the id is read back by getAccountId with -1 when never
     * stored.
     */
    public void storeUserDetails(User user) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_NAME, user.toDisplayName());
        editor.putString(USER_IMAGE, user.getPicture());
        editor.putBoolean(RTA, user.isRta());
        editor.putLong(RTA_DELAY, user.getRtaDelay());
        editor.putString(RTA_TEXT, user.getRtaText());
        editor.putLong(ACCOUNT_ID, user.getId());

        editor.apply();
    }

    public long getAccountId() {
        return mSharedPreferences.getLong(ACCOUNT_ID, -1);
    }

    /**
     * Defaults to false and logs each read through Timber.
     */
    public boolean getRTA() {
        boolean rta = mSharedPreferences.getBoolean(RTA, false);
        Timber.tag(TAG).d("getRTA() called->%b", rta);
        return rta;
    }

    public long getRtaDelay() {
        // Defaults to 1000 when no user details have been stored.
        return mSharedPreferences.getLong(RTA_DELAY, 1000);
    }

    public String getRTAText() {
        return mSharedPreferences.getString(RTA_TEXT, "");
    }

    public String getName() {
        return mSharedPreferences.getString(USER_NAME, "");
    }

    public String getUserImage() {
        return mSharedPreferences.getString(USER_IMAGE, "");
    }

    public void storeIsUserApprovedAccountActivated(boolean isUserApproved) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(USER_APPROVED_ACCOUNT_ACTIVATION, isUserApproved);
        editor.apply();
    }

    public boolean getIsUserApprovedAccountActivated() {
        return mSharedPreferences.getBoolean(USER_APPROVED_ACCOUNT_ACTIVATION, false);
    }

    public int getBufferSizeSec() {
        // Defaults to 6 when storeBufferSize was never called.
        return mSharedPreferences.getInt(BUFFER_SIZE, 6);
    }

    /**
     * Writes both credentials in one apply(); the getters return an empty string when they were
     * never stored.
     */
    public void storeUserNameAndPasswordFirstTime(String userName, String password) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USERNAME, userName);
        editor.putString(USER_PASSWORD, password);
        editor.apply();
    }

    public String getPassword() {
        return mSharedPreferences.getString(USER_PASSWORD, "");
    }

    public String getUserName() {
        return mSharedPreferences.getString(USERNAME, "");
    }

    public void storeSplashTime(long splashTime) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(SPLASH_TIME, splashTime);
        editor.apply();
    }

    public long getSplashTime() {
        return mSharedPreferences.getLong(SPLASH_TIME, 0);
    }

    public void storeLastSelectedTab(int tab) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SELECTED_TAB, tab);
        editor.apply();
    }

    /**
     * The caller supplies the fallback, returned when no tab was stored or after
     * clearLastSelectedTab removed it.
     */
    public int getLastSelectedTab(int defTabId) {
        return mSharedPreferences.getInt(SELECTED_TAB, defTabId);
    }

    public void clearLastSelectedTab() {
        mSharedPreferences.edit()
                .remove(SELECTED_TAB)
                .apply();
    }

    public void storeAgofTracking(boolean isAgofTrackingAllowed) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(AGOF_TRACKING, isAgofTrackingAllowed);
        editor.apply();
    }

    public boolean getAgofTracking() {
        // Defaults to true, so this tracking counts as allowed until false is stored.
        return mSharedPreferences.getBoolean(AGOF_TRACKING, true);
    }

    public void storeLocale(String countryName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LOCALE, countryName);
        editor.apply();
    }

    /**
     * When no locale was stored, falls back to the device's default country and persists it, so
     * later calls keep that first value even if the device locale changes afterwards.
     */
    public String getLocale() {
        String value = mSharedPreferences.getString(LOCALE, null);
        if (value == null) {
            value = Locale.getDefault().getCountry();
            storeLocale(value);
        }
        return value;

    }

    public void storeBackEndEndSwitch(int seletedItem) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(BACK_END_SWITCH, seletedItem);
        editor.apply();
    }

    public int getBackEndSwitch() {
        return mSharedPreferences.getInt(BACK_END_SWITCH, 0);
    }

    /**
     * Reads the current count (0 when absent) and writes it back plus one; the read and the write
     * are separate steps and no lock is taken around them.
     */
    public void incrementStationsCount() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        int num = mSharedPreferences.getInt(STATIONS_PLAYED, 0);
        num++;
        editor.putInt(STATIONS_PLAYED, num);
        editor.apply();
    }

    public int getStationsCount() {
        return mSharedPreferences.getInt(STATIONS_PLAYED, 0);
    }

    public void storeSimulateServerDown(boolean serverDown) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SIMULATE_SERVER_DOWN, serverDown);
        editor.apply();
    }

    public boolean getSimulateServerDown() {
        return mSharedPreferences.getBoolean(SIMULATE_SERVER_DOWN, false);
    }

    public void storeLastPlayedDuration(long lastPlayerDuration) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(LAST_PLAYED_DURATION_MILLIS, lastPlayerDuration);
        editor.apply();
    }

    public long getLastPlayedDuration() {
        // Returns -1 when no duration has been stored.
        return mSharedPreferences.getLong(LAST_PLAYED_DURATION_MILLIS, -1);
    }

    public long getLastBroadcastId() {
        // Reads the LAST key with -1 as the default when it holds nothing.
        return mSharedPreferences.getLong(LAST, -1);
    }

    public boolean isFirstTimeUse() {
        // This flag and the two below default to true, so each counts as a first run until the
        // matching setter stores false.
        return mSharedPreferences.getBoolean(FIRST_TIME_USE, true);
    }

    public boolean shouldShowDiscovery() {
        return mSharedPreferences.getBoolean(SHOW_DISCOVERY, true);
    }

    public boolean isFirstTimeUseDummyVast() {
        return mSharedPreferences.getBoolean(FIRST_TIME_USE_FOR_DUMMY_VAST, true);
    }

    public void setFirstTimeUse(boolean firstTimeUse) {
        mSharedPreferences.edit().putBoolean(FIRST_TIME_USE, firstTimeUse).apply();
    }

    public void setShowDiscovery(boolean firstTimeUse) {
        mSharedPreferences.edit().putBoolean(SHOW_DISCOVERY, firstTimeUse).apply();
    }

    public void setFirstTimeUseForDummyVast(boolean firstTimeUse) {
        mSharedPreferences.edit().putBoolean(FIRST_TIME_USE_FOR_DUMMY_VAST, firstTimeUse).apply();
    }

    /**
     * @param category to clear md5 and timestamps from.
     */
    public void invalidateAllCategoryFootprint(String category) {
        // Removes every key that starts with the given string, which covers its "_md5" and "_time"
        // entries and also any broadcast footprint whose menu is that string, e.g. "news" removes
        // "news_md5", "news_time" and "news_top_md5".
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        // getAll() supplies the key set while removals are only queued on the editor, so the loop
        // does not change the collection it walks; they take effect together at apply().
        for (String key : mSharedPreferences.getAll().keySet()) {
            if (key.startsWith(category)) {
                Timber.tag(TAG).d("invalidate: removing %s", key);
                editor.remove(key);
            }
        }

        editor.apply();
    }

    /**
     * Stores the MD5 under category + "_md5" and an expiry under category + "_time";
     * shouldUpdateCategory and getMD5(category) read the same keys.
     */
    public void storeCategoryFootprint(String category, String md5) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(category + MD5, md5);

        // The stored value is the time the data goes stale: stored at 1000000 ms it holds 1180000.
        long timestamp = System.currentTimeMillis() + UPDATE_TIMESPAN;
        editor.putLong(category + TIMESTAMP, timestamp);

        Timber.tag(TAG).d("stored: " + timestamp);
        editor.apply();
    }

    /**
     * Same as storeCategoryFootprint but keyed by menu + "_" + category, e.g. menu "home",
     * category "top" gives "home_top_md5" and "home_top_time"; shouldUpdateBroadcast and
     * getMD5(endPoint, category) read these keys.
     */
    public void storeBroadcastFootprint(String menu, String category, String md5) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(menu + "_" + category + MD5, md5);
        long timestamp = System.currentTimeMillis() + UPDATE_TIMESPAN;
        editor.putLong(menu + "_" + category + TIMESTAMP, timestamp);

        editor.apply();
    }

    /**
     * @return true if there is no timestamp yet or it has expired
     */
    public boolean shouldUpdateCategory(String category) {
        // A missing expiry defaults to -1, which is below any current epoch time, so a category
        // never stored always reports that it needs an update.
        long timestamp = mSharedPreferences.getLong(category + TIMESTAMP, -1);
        long now = System.currentTimeMillis();

        Timber.tag(TAG).d("update: key: " + category + ", now: " + now + ", last:" + timestamp + ", in:" + (timestamp - now));

        // Strict comparison: with expiry 1180000 this returns false at 1180000 and true from
        // 1180001 on.
        return timestamp < now;
    }

    /**
     * @return true if there is no timestamp yet or it has expired
     */
    public boolean shouldUpdateBroadcast(String menu, String category) {
        // Same expiry rule as shouldUpdateCategory, on the menu + "_" + category key.
        long timestamp = mSharedPreferences.getLong(menu + "_" + category + TIMESTAMP, -1);
        long now = System.currentTimeMillis();

        Timber.tag(TAG).d("update: key: " + menu + "_" + category + ", in:" + (timestamp - now));

        return timestamp < now;
    }

    /**
     * @return the category md5 or empty string if there is no entry in the preferences
     */
    public String getMD5(String category) {
        return mSharedPreferences.getString(category + MD5, "");
    }

    /**
     * @param endPoint to fetch md5 from.
     * @param category to fetch md5 from.
     * @return the md5 for the endpoint/category key.
     */
    public String getMD5(String endPoint, String category) {
        // Reads the key written by storeBroadcastFootprint, so endPoint must be the same string
        // passed there as menu; returns an empty string when absent.
        return mSharedPreferences.getString(endPoint + "_" + category + MD5, "");
    }

    /**
     * @param areMigrated true if old bookmarks have been migrated, false otherwise.
     */
    public void setBookmarksMigrated(boolean areMigrated) {
        mSharedPreferences.edit().putBoolean(ARE_BOOKMARKS_MIGRATED_KEY, areMigrated).apply();
    }

    /**
     * @return true if old bookmarks were migrated, false otherwise.
     */
    public boolean areBookmarksMigrated() {
        // Defaults to false, so migration is treated as pending until setBookmarksMigrated(true)
        // runs.
        return mSharedPreferences.getBoolean(ARE_BOOKMARKS_MIGRATED_KEY, false);
    }

    public boolean isThirdPartyTrackingEnabled() {
        // Reads the same key that setThirdPartyTrackingEnabled writes; defaults to true when never
        // set.
        return mSharedPreferences.getBoolean(THIRD_PARTY_TRACKING, true);
    }


    /**
     * True only when the stored id equals the argument; with nothing stored the stored value is
     * -1, so a call with -1 also returns true.
     */
    public boolean hasUserProceeded(long currentId) {
        long userid = mSharedPreferences.getLong(PROCEEDED_USER_ID, -1);
        return  userid == currentId;
    }
    /**
     * @param currentId of the user that just has proceeded to the app for the first time
     */
    public void setProceededUser(long currentId) {
        // Uses commit(), so this blocks until the id is on disk before returning.
        mSharedPreferences.edit().putLong(PROCEEDED_USER_ID, currentId).commit();
    }

    /**
     * Sets the current station the user is listening to.
     *
     * @param stationId        of the last station listen to.
     * @param episodeNumber    that is playing if the station is a podcast.
     * @param stationName      of the last station listen to.
     * @param isPodcast        true if the last station is a podcast, false otherwise.
     * @param stationLogo      url to the logo of the last station listen to.
     * @param nowPlaying       info of the last station listen to.
     * @param stationSubdomain of the last station listen to.
     */
    public synchronized void setLastPlayedStation(long stationId,
                                                  long episodeNumber,
                                                  String stationName,
                                                  boolean isPodcast,
                                                  String stationLogo,
                                                  String nowPlaying,
                                                  String stationSubdomain) {
        // One editor and one apply() write all seven fields together; being synchronized, it never
        // interleaves with getLastPlayedStation or the other synchronized station methods on this
        // object.
        mSharedPreferences.edit()
                .putLong(LAST_PLAYED_STATION_ID, stationId)
                .putBoolean(LAST_PLAYED_IS_PODCAST, isPodcast)
                .putLong(LAST_PLAYED_PODCAST_EPISODE, episodeNumber)
                .putString(LAST_PLAYED_STATION_NAME, stationName)
                .putString(LAST_PLAYED_STATION_LOGO, stationLogo)
                .putString(LAST_PLAYED_STATION_NOW_PLAYING, nowPlaying)
                .putString(LAST_PLAYED_STATION_SUBDOMAIN, stationSubdomain)
                .apply();
    }

    /**
     * Changes only the id and episode; name, logo, podcast flag, now-playing text and subdomain
     * keep whatever setLastPlayedStation stored before.
     */
    public synchronized void setLastPlayedStationId(long stationId, long episodeNumber) {
        mSharedPreferences.edit()
                .putLong(LAST_PLAYED_STATION_ID, stationId)
                .putLong(LAST_PLAYED_PODCAST_EPISODE, episodeNumber)
                .apply();
    }

    public synchronized void clearLastPlayedStation() {
        // Removes only id, episode and name; getLastPlayedStation afterwards returns id -1,
        // episode -1 and a null name while the logo, podcast flag, now-playing text and subdomain
        // still hold their earlier values.
        mSharedPreferences.edit()
                .remove(LAST_PLAYED_STATION_ID)
                .remove(LAST_PLAYED_PODCAST_EPISODE)
                .remove(LAST_PLAYED_STATION_NAME)
                .apply();
    }

    /**
     * @return the last station the user was listening to; its id is -1 if no station was listened to yet.
     */
    public synchronized SimplePlayable getLastPlayedStation() {
        // Defaults differ by field: -1 for the id and episode, null for the name, false for the
        // podcast flag, and an empty string for the other three strings.
        long stationId = mSharedPreferences.getLong(LAST_PLAYED_STATION_ID, -1);
        long episodeNumber = mSharedPreferences.getLong(LAST_PLAYED_PODCAST_EPISODE, -1);
        String stationName = mSharedPreferences.getString(LAST_PLAYED_STATION_NAME, null);
        boolean isPodcast = mSharedPreferences.getBoolean(LAST_PLAYED_IS_PODCAST, false);
        String stationLogo = mSharedPreferences.getString(LAST_PLAYED_STATION_LOGO, "");
        String nowPlaying = mSharedPreferences.getString(LAST_PLAYED_STATION_NOW_PLAYING, "");
        String stationSubdomain = mSharedPreferences.getString(LAST_PLAYED_STATION_SUBDOMAIN, "");
        return new SimplePlayable(stationId, episodeNumber, stationName, isPodcast, stationLogo, nowPlaying, stationSubdomain);
    }

    public long getLastPlayedStationId() {
        // Same key and default as in getLastPlayedStation, but read without taking the object's
        // lock.
        return mSharedPreferences.getLong(LAST_PLAYED_STATION_ID, -1);
    }

    /**
     * @return an observable to observe changes of the enabled GTM tracking.
     */
    public Observable<Boolean> getGtmTrackingEnabledObservable() {
        // distinctUntilChanged applies per subscriber, so setting the same value twice in a row
        // reaches a listener once; the current value is not emitted on subscribe, so read
        // isGtmTrackingEnabled for it.
        return mAllowGtmTrackingPublishSubject.distinctUntilChanged();
    }

    /**
     * @param trackingEnabled true if tracking by gtm is enabled, false otherwise.
     */
    public void setGtmTrackingEnabled(boolean trackingEnabled) {
        // The value is persisted before it is emitted; apply() updates the in-memory map at once,
        // so a subscriber that calls isGtmTrackingEnabled from onNext already reads the new value.
        mSharedPreferences.edit()
                .putBoolean(GTM_TRACK, trackingEnabled)
                .apply();
        mAllowGtmTrackingPublishSubject.onNext(trackingEnabled);
    }

    /**
     * @return true if GTM tracking is enabled, false if disabled.
     */
    public boolean isGtmTrackingEnabled() {
        // Defaults to true when setGtmTrackingEnabled was never called.
        return mSharedPreferences.getBoolean(GTM_TRACK, true);
    }

    /**
     * @return an observable to observe changes of the third party tracking.
     */
    public Observable<Boolean> getThirdPartyTrackingEnabledObservable() {
        // Same per-subscriber filtering and no-replay behaviour as the GTM observable.
        return mAllowThirdPartyTrackingPublishSubject.distinctUntilChanged();
    }

    /**
     * @param trackingEnabled true if tracking by third-party is enabled, false otherwise.
     */
    public void setThirdPartyTrackingEnabled(boolean trackingEnabled) {
        // Persist first, then emit, in the same order as setGtmTrackingEnabled.
        mSharedPreferences.edit()
                .putBoolean(THIRD_PARTY_TRACKING, trackingEnabled)
                .apply();
        mAllowThirdPartyTrackingPublishSubject.onNext(trackingEnabled);
    }

    public void storeOSDefaultUserAgent(String userAgent) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(OS_DEFAULT_USER_AGENT, userAgent);
        editor.apply();
    }

    public String getOsDefaultUserAgent() {
        return mSharedPreferences.getString(OS_DEFAULT_USER_AGENT, "");
    }

    public void storeAlarm(String alarmJson) {
        mSharedPreferences.edit().putString(ALARM_JSON, alarmJson).apply();
    }

    public String getAlarm() {
        // Unlike most string getters here, returns null rather than an empty string when no alarm
        // was stored.
        return mSharedPreferences.getString(ALARM_JSON, null);
    }

    public void storeLastSavedFavoriteStation(String stationName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(NAME_LAST_FAV, stationName);
        editor.apply();
    }

    public String getLastSavedFav() {
        return mSharedPreferences.getString(NAME_LAST_FAV, "");
    }

    public void storeNumOfSavedFavorites(int numOfFav) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(NUM_OF_FAV, numOfFav);
        editor.apply();
    }

    public int getNumberOfFavourites() {
        // Returns 0 when no count was stored.
        return mSharedPreferences.getInt(NUM_OF_FAV, 0);
    }

    public void storeUserLoggedIn(boolean isUserLoggedIn) {
        mSharedPreferences.edit().putBoolean(USER_LOGIN, isUserLoggedIn).apply();
    }

    public boolean isUserLoggedIn() {
        // Defaults to false, so a fresh install counts as logged out.
        return mSharedPreferences.getBoolean(USER_LOGIN, false);
    }

    public void storeAlarmEnabled(boolean enabled) {
        // Logs through android.util.Log rather than Timber, so this line is printed regardless of
        // what Timber trees are planted.
        Log.d(TAG, "storeAlarmEnabled() called with: enabled = [" + enabled + "]");
        mSharedPreferences.edit().putBoolean(ALARM_ENABLED, enabled).apply();
    }

    public void storeAlarmStation(String guid) {
        mSharedPreferences.edit().putString(ALARM_STATION, guid).apply();
    }

    /**
     * Only ever sets the flag to true; nothing in this class sets it back to false.
     */
    public void storeSleeptimerUsed() {
        mSharedPreferences.edit().putBoolean(SLEEPTIMER_ENABLED, true).apply();
    }

    public boolean isAlarmEnabled() {
        return mSharedPreferences.getBoolean(ALARM_ENABLED, false);
    }

    public String getAlarmStation() {
        // Returns an empty string when no alarm station was stored.
        return mSharedPreferences.getString(ALARM_STATION, "");
    }

    public boolean isSleeptimerUsed() {
        boolean used = mSharedPreferences.getBoolean(SLEEPTIMER_ENABLED, false);
        Log.d(TAG, "isSleeptimerUsed() called->" + used);
        return used;
    }

    public boolean isAppCrashedOnLastRun() {
        // Defaults to false; storeAppCrashedOnLastRun sets it to true and resetAppCrashedOnLastRun
        // clears it.
        return mSharedPreferences.getBoolean(DID_APP_CRASH_ON_LAST_SESSION, false);
    }

    public void storeAppCrashedOnLastRun() {
        mSharedPreferences.edit().putBoolean(DID_APP_CRASH_ON_LAST_SESSION, true).apply();
    }

    public void resetAppCrashedOnLastRun() {
        mSharedPreferences.edit().putBoolean(DID_APP_CRASH_ON_LAST_SESSION, false).apply();
    }

    /**
     * Lint flags commit() on SharedPreferences; the suppression marks the blocking write as chosen
     * so the value is on disk when the call returns.
     */
    @SuppressLint("ApplySharedPref")
    public void setGooglePlayServicesAvailable(boolean isGooglePlayServicesSuccessful) {
        Timber.tag(TAG).d("setGooglePlayServicesAvailable() called with: successful = [" + isGooglePlayServicesSuccessful + "]");
        mSharedPreferences.edit().putBoolean(GOOGLE_PLAY_SERVICES, isGooglePlayServicesSuccessful).commit();
    }

    public boolean getIsGooglePlayServicesAvailable() {
        // Defaults to false, so the services count as unavailable until the setter stores true.
        boolean gServicesAvailable = mSharedPreferences.getBoolean(GOOGLE_PLAY_SERVICES, false);
        Timber.tag(TAG).d("getIsGooglePlayServicesAvailable->%s", gServicesAvailable);
        return gServicesAvailable;
    }

    /**
     * Same blocking commit() as the Google Play Services setter.
     */
    @SuppressLint("ApplySharedPref")
    public void setCastOverlayShown(boolean isCastOverlayShown) {
        Timber.tag(TAG).d("setCastOverlayShown() called with: shown = [" + isCastOverlayShown + "]");
        mSharedPreferences.edit().putBoolean(CAST_OVERLAY_SHOWN, isCastOverlayShown).commit();
    }

    public boolean getCastOverlayShown() {
        // Defaults to false, so the overlay counts as not yet shown until the setter stores true.
        boolean castOverlayShown = mSharedPreferences.getBoolean(CAST_OVERLAY_SHOWN, false);
        Timber.tag(TAG).d("getCastOverlayShown -> %s", castOverlayShown);
        return castOverlayShown;
    }

}
