/*
 * Maps screen event types to tracking category names held in string resources, and picks a
 * language suffix that callers append to those names. The suffix depends on the device's default
 * locale at the time of the call.
 */
package de.calteto.android.tracking.ivw;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.tracking.ScreenEvent;

import java.util.Locale;

import timber.log.Timber;

public class IvwDictionary
{
    public static final String TAG = IvwDictionary.class.getSimpleName();

    public final Context mContext;

    public IvwDictionary(final Context contextArg)
    {
        mContext = contextArg;
    }

    /**
     * Null and any type not listed here return an empty string, which IvwHelper treats as "do not
     * log". For example, MY_STATIONS returns the ivw_myRadio string and SEARCH_HISTORY returns
     * ivw_search.
     */
    public String getScreenName(final ScreenEvent.ScreenEventTypes eventArg)
    {
        if (eventArg == null)
        {
            return "";
        }
        switch (eventArg)
        {
            case LOGIN:
            case RECOVERY_PASSWORD:
            case SIGN_UP:
            case CONFIRMATION_EMAIL:
            case CHANGE_PHOTO_MENU:
            case DELETE_ACCOUNT:
            case LOGIN_FACEBOOK:
            case LOGIN_GOOGLE:
            case MY_PROFILE:
                return mContext.getString(R.string.ivw_profile);
            case HOME:
            case FAVORITES_STATIONS_DATE:
                return mContext.getString(R.string.ivw_myStuff);
            case RECENTLY_LISTENED_ALL:
            case RECENTLY_LISTENED_PODCASTS:
            case RECENTLY_LISTENED_STATIONS:
            case MY_PODCASTS:
            case MY_STATIONS:
            case MY_SONGS:
            case RECOMMENDED:
                return mContext.getString(R.string.ivw_myRadio);
            case DISCOVER:
            case TOP_STATIONS:
            case EDITORS_PICK:
            case GENRES:
            case CONTENT_OF_GENRE_AZ:
            case TOPICS:
            case CONTENT_OF_TOPIC_AZ:
            case STATIONS_NEAR_YOU:
            case COUNTRIES:
            case CONTENT_OF_COUNTRY_AZ:
            case PODCASTS_MOST_HEARD:
            case CITIES_AZ:
            case CITIES_OF_A_COUNTRY:
            case CONTENT_OF_CITY_AZ:
            case LANGUAGES:
            case CONTENT_OF_LANGUAGE_AZ:
                return mContext.getString(R.string.ivw_discover);
            case STATION_DETAILS:
            case PODCAST_DETAILS:
            case FULL_SCREEN_PLAYER:
                return mContext.getString(R.string.ivw_playerPage);
            case SEARCH_HISTORY:
            case SEARCH_RESULTS_STATIONS:
                return mContext.getString(R.string.ivw_search);
        }
        return "";
    }

    public String determineEventsPostfix()
    {
        String postFix;
        String lang;
        // The suffix is read from the default locale on every call, so a language change while the
        // app runs alters the next event name.
        lang = Locale.getDefault().getLanguage();
        Timber.tag(TAG).d("Language->" + lang);
        // compareTo returning 0 means the strings are equal: "de" gives no suffix, "en" gives
        // "_eng", and any other language, such as "fr", gives "_lang".
        if (lang.compareTo("de") == 0)
        {
            postFix = "";
        }
        else if (lang.compareTo("en") == 0)
        {
            postFix = "_eng";
        }
        else
        {
            postFix = "_lang";
        }
        Timber.tag(TAG).d("determineEventsPostfix()->" + postFix);
        return postFix;
    }
}
