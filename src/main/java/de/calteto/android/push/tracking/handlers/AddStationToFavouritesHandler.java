/*
 * Sends the add-to-favourite event. It builds the station payload, adds the station name and
 * subdomain under the last-added-to-favourite keys, and passes the JSON string to the A4S SDK. An
 * encoding or JSON failure is logged and no event is sent.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;

import com.ad4screen.sdk.A4S;

import de.calteto.android.push.PushConstant;
import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;
import de.calteto.player.push.AccengageEvent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AddStationToFavouritesHandler extends AccengageAudioHandler implements CustomEventHandler<Station> {
    public static final String TAG = AddStationToFavouritesHandler.class.getSimpleName();

    public AddStationToFavouritesHandler(Context appCon, TranslatedTagsCache tagsCache) {
        super(appCon, tagsCache);
    }

    @Override
    public void handle(Station station) {
        Timber.tag(TAG).v("handle() called with: station = [" + station + "]");

        JSONObject jsonObject = null;
        try {
            // Goes through stationToAccengageJson, which hands podcasts to the podcast shape, so a
            // favourited podcast still gets the podcast weighting of genres and topics.
            jsonObject = stationToAccengageJson(station);
            jsonObject.put(PushConstant.KEY_NAME_LAST_ADDED_TO_FAV.getKey(), station.getName());
            jsonObject.put(PushConstant.KEY_SUBDOMAIN_LAST_ADDED_TO_FAV.getKey(), station.getSubdomain());
            String content = jsonObject.toString();
            Timber.tag(TAG).d("Custom event payload ->%s", content);
            // The event code is fixed here rather than taken from the caller.
            A4S.get(mAppContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_ADD_TO_FAVORITE.getCode(), new String(content.getBytes(), "UTF-8"));
        } catch (UnsupportedEncodingException | JSONException ex) {
            Timber.tag(TAG).e(ex, "Encountered exception");
        }
    }
}
