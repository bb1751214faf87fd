/*
 * Sends the listen-to-station event. It builds the station-shaped payload, adds the name and
 * subdomain, and passes the JSON string to the A4S SDK. A JSON failure is logged and nothing is
 * sent.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;

import com.ad4screen.sdk.A4S;

import de.calteto.android.push.PushConstant;
import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;
import de.calteto.player.push.AccengageEvent;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ListenToStationEventHandler extends AccengageAudioHandler implements CustomEventHandler<Station> {
    public static final String TAG = ListenToStationEventHandler.class.getSimpleName();

    public ListenToStationEventHandler(Context appCon, TranslatedTagsCache tagsCache) {
        super(appCon, tagsCache);
    }

    @Override
    public void handle(Station station) {
        Timber.tag(TAG).v("handle() called with: station = [%s]", station);

        JSONObject jsonObject;
        try {
            // stationToAccengageJson hands a podcast to the podcast shape, while the event code
            // used below stays the station one.
            jsonObject = stationToAccengageJson(station);
            // Name and subdomain go under the generic keys, unlike the favourite handler, which
            // uses its last-added keys.
            jsonObject.put(PushConstant.KEY_NAME.getKey(), station.getName());
            jsonObject.put(PushConstant.KEY_SUBDOMAIN.getKey(), station.getSubdomain());
            String content = jsonObject.toString();
            Timber.tag(TAG).d("Custom event payload->%s", content);

            A4S.get(mAppContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_STATION.getCode(), content);
        } catch (JSONException ex) {
            Timber.tag(TAG).e(ex, "Failed to prepare JSON for custom event to Accengage");
        }
    }
}
