/*
 * Routes custom tracking events to a handler chosen by event code. trackCustomEvent finds the
 * CustomEventHandler in the injected map, subscribes to a station lookup by id, and
 * StationObserver hands each emitted Station to that handler. Custom fields are then refreshed as
 * well. Only one lookup is held at a time in mStationSub, so starting a new event cancels any
 * earlier lookup that has not yet delivered its station.
 */
package de.calteto.android.push;

import de.calteto.android.push.tracking.handlers.CustomEventHandler;
import de.calteto.android.push.tracking.handlers.CustomFieldsHandler;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.service.playback.interfaces.AccenagageManager;
import de.calteto.player.util.RxUtils;

import java.util.Map;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class AccengageTrackingManager implements AccenagageManager {

    private static final String TAG = "AccengageTrackingManager";
    private final StationProvider mStationProvider;
    /**
     * Keyed by event code; any code without an entry makes trackCustomEvent throw.
     */
    private final Map<Integer, CustomEventHandler> mHandlers;
    private final Prefs mPrefs;
    private final CustomFieldsHandler mCustomFieldsHandler;
    private Subscription mStationSub;

    public AccengageTrackingManager(final StationProvider stationProvider,
                                    final Prefs prefs,
                                    final Map<Integer, CustomEventHandler> handlers,
                                    final CustomFieldsHandler customFieldsHandler) {
        this.mStationProvider = stationProvider;
        this.mHandlers = handlers;
        this.mPrefs = prefs;
        this.mCustomFieldsHandler = customFieldsHandler;
    }

    @Override
    public void trackCustomEvent(final int eventCode, final long stationId) {
        Timber.tag(TAG).d("trackCustomEvent() called with: " + "eventCode = [" + eventCode + "], stationId = [" + stationId + "]");
        // The earlier subscription is cancelled before the handler check, so even a call that
        // throws below leaves no earlier lookup running.
        RxUtils.safeUnsubscribe(mStationSub);
        CustomEventHandler handler = mHandlers.get(eventCode);

        if (handler == null) {
            throw new IllegalArgumentException("There is no handler to handle event_code=" + eventCode);
        }

        mStationSub = mStationProvider.getStationById(stationId, new StationObserver(handler));
        // Runs right after the subscription is made, without waiting for the station to arrive.
        trackCustomFields();
    }

    @Override
    public void trackCustomFields() {
        Timber.tag(TAG).d("trackCustomFields() called");
        SimplePlayable lastPlayedStation = mPrefs.getLastPlayedStation();
        mCustomFieldsHandler.handle();
    }

    private static class StationObserver implements Observer<Station> {
        private final CustomEventHandler mHandler;

        public StationObserver(final CustomEventHandler handler) {
            this.mHandler = handler;
        }

        @Override
        public void onNext(final Station station) {
            // A JSONException from the handler is logged here and not passed on; errors from the
            // station stream itself are ignored in onError.
            try {
                Timber.tag(TAG).d("onNext() called with: " + "station = [" + station + "]");
                mHandler.handle(station);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Encountered exception");
            }
        }

        @Override
        public void onCompleted() {
            // do nothing
        }

        @Override
        public void onError(Throwable e) {
            // do nothing
        }
    }

}
