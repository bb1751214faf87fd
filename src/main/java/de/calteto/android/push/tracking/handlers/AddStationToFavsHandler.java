/*
 * Sends the Accengage custom event for adding a station to favorites. The base station JSON plus
 * name and subdomain is serialized and tracked under the add-to-favorite event code. Any
 * exception, JSON or otherwise, is logged and swallowed, so the caller never sees a failure.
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

/**
 * Handler for custom event -> Add station to favorites
 */
public class AddStationToFavsHandler extends AcceStationHandler implements CustomEventHandler<Station> {

    private static final String TAG = "AddStationToFavsHandler";

    public AddStationToFavsHandler(Context applicationContext, final TranslatedTagsCache tagsCache) {
        super(applicationContext, tagsCache);
    }

    @Override
    public void handle(final Station station) {
        try {
            JSONObject jo = createBasicJSONFromStation(station);
            // KEY_NAME
            jo.put(PushConstants.KEY_NAME, station.getName());
            // KEY_SUBDOMAIN
            jo.put(PushConstants.KEY_SUBDOMAIN, station.getSubdomain());
            // The bytes of this string, in the platform default charset, which is UTF-8 on
            // Android, are decoded as UTF-8 before sending, so the text A4S receives matches the
            // one logged.
            String payload = jo.toString();
            Timber.tag(TAG).d("Custom event payload->" + payload);
            // event code for "add station to favorites"
            A4S.get(appContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_ADD_TO_FAVORITE.getCode(), new String(payload.getBytes(), "UTF-8"));
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }
}
