/*
 * Collects user state from Prefs into a Bundle of custom fields and pushes it to the A4S SDK as
 * device info. Values are read fresh on every handle call, so each push reflects the current
 * preferences. The tracking manager calls this after starting each playable event lookup.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.A4S;

import de.calteto.android.push.PushConstant;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class CustomFieldsHandler {
    public static final String TAG = CustomFieldsHandler.class.getSimpleName();
    // These constants are keys for custom fields in Accengage
    public static final String NAME_LAST_LISTENED_STATION = "name_of_last_listened_station";
    public static final String NAME_LAST_LISTENED_PODCAST = "name_of_last_listened_podcast";
    public static final String NAME_LAST_LISTENED_SONG = "name_of_last_listened_song";
    public static final String NAME_LAST_FAVOURITE = "name_of_last_added_favourite";
    public static final String NUMBER_FAVOURITES = "number_of_favorites";
    public static final String USER_SET_SLEEPTIMER = "user_set_sleeptimer";
    public static final String USER_SET_ALARM = "user_set_alarm";
    public static final String USER_LOGGED_IN = "user_logged_in";

    /**
     * Held weakly; handle dereferences it only at send time and passes the result to A4S.get.
     */
    public final WeakReference<Context> mAppContext;
    public final Prefs mPrefs;

    public CustomFieldsHandler(Context applicationContext, Prefs prefs) {
        mAppContext = new WeakReference<>(applicationContext);
        mPrefs = prefs;
    }

    public void handle() {

        Bundle customFields = new Bundle();

        final SimplePlayable playable = mPrefs.getLastPlayedStation();
        // Each call sets only one of the station and podcast name fields, depending on the last
        // played item; the other key is left out of the bundle.
        if (playable.isPodcast()) {
            customFields.putString(NAME_LAST_LISTENED_PODCAST, playable.getName());
        } else {
            customFields.putString(NAME_LAST_LISTENED_STATION, playable.getName());
        }

        // The now-playing text of the last played item is stored as the last song name.
        customFields.putString(NAME_LAST_LISTENED_SONG, playable.getNowPlaying());
        customFields.putString(NAME_LAST_FAVOURITE, mPrefs.getLastSavedFav());
        customFields.putInt(NUMBER_FAVOURITES, mPrefs.getNumberOfFavourites());
        // Boolean preferences are sent as the YES or NO constant keys, not as booleans.
        customFields.putString(USER_LOGGED_IN, (mPrefs.isUserLoggedIn() ? PushConstant.YES : PushConstant.NO).getKey());
        // Carries the alarm station when the alarm is enabled and an empty string otherwise.
        customFields.putString(USER_SET_ALARM, mPrefs.isAlarmEnabled() ? mPrefs.getAlarmStation() : "");
        customFields.putString(USER_SET_SLEEPTIMER, (mPrefs.isSleeptimerUsed() ? PushConstant.YES : PushConstant.NO).getKey());

        Timber.tag(TAG).v("Custom fields update called with: %s", customFields.toString());

        A4S.get(mAppContext.get()).updateDeviceInfo(customFields);
    }
}
