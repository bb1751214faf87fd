/*
 * Sends the Accengage custom event for listening to a station. It builds the same payload as the
 * favorites handler, the base station fields plus name and subdomain, and tracks it through A4S
 * under the listen-to-station event code.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;

import com.ad4screen.sdk.A4S;

import de.calteto.android.push.PushConstants;
import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;
import de.calteto.player.push.AccengageEvent;

import org.json.JSONObject;

import timber.log.Timber;

public class ListenToStationHandler extends AcceStationHandler implements CustomEventHandler<Station> {

    private static final String TAG = "ListenToStationHandler";

    public ListenToStationHandler(Context applicationContext, final TranslatedTagsCache tagsCache) {
        super(applicationContext, tagsCache);
    }

    @Override
    public void handle(final Station station) {
        Timber.tag(TAG).d("handle() called with: " + "station = [" + station + "]");
        // Exceptions from building the JSON or from the A4S call are logged and not rethrown, so
        // callers such as StationObserver never see them.
        try {
            JSONObject jo = createBasicJSONFromStation(station);
            // KEY_NAME
            jo.put(PushConstants.KEY_NAME, station.getName());
            // KEY_SUBDOMAIN
            jo.put(PushConstants.KEY_SUBDOMAIN, station.getSubdomain());
            String payload = jo.toString();
            Timber.tag(TAG).d("Custom event payload->%s", payload);

            // event code for "listen to station"
            A4S.get(appContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_STATION.getCode(), payload);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }
}
