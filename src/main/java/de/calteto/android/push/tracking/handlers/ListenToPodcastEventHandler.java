/*
 * Sends the listen-to-podcast event. It builds the podcast-shaped payload, adds the name and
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

public class ListenToPodcastEventHandler extends AccengageAudioHandler implements CustomEventHandler<Station> {
    public static final String TAG = ListenToPodcastEventHandler.class.getSimpleName();

    public ListenToPodcastEventHandler(Context appCon, TranslatedTagsCache tagsCache) {
        super(appCon, tagsCache);
    }

    @Override
    public void handle(Station podcast) {
        Timber.tag(TAG).v("handle() called with: podcast = [%s]", podcast);

        JSONObject jsonObject;
        try {
            // podcastToAccengageJson hands a non-podcast to the station shape, while the event
            // code used below stays the podcast one.
            jsonObject = podcastToAccengageJson(podcast);
            // Name and subdomain go under the generic keys, unlike the favourite handler, which
            // uses its last-added keys.
            jsonObject.put(PushConstant.KEY_NAME.getKey(), podcast.getName());
            jsonObject.put(PushConstant.KEY_SUBDOMAIN.getKey(), podcast.getSubdomain());
            String content = jsonObject.toString();
            Timber.tag(TAG).d("Custom event payload->%s", content);

            A4S.get(mAppContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_PODCAST.getCode(), content);
        } catch (JSONException ex) {
            Timber.tag(TAG).e(ex, "Failed to prepare JSON for custom event to Accengage");
        }
    }
}
