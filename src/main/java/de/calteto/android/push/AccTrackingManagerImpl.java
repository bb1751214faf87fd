/*
 * Dispatches custom tracking events: each event code picks a CustomEventHandler from the injected
 * map, the station for the given id is fetched through StationProvider, and StationObserver hands
 * it to that handler. After each event the custom fields handler runs as well. Only one station
 * lookup is held at a time in mStationSub, so a new event cancels the previous lookup.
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

import java.util.HashMap;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class AccTrackingManagerImpl implements AccenagageManager {
    private static final String TAG = "AccTrackingManagerImpl";

    private final StationProvider mStationProvider;
    /**
     * Keyed by event code; a code with no entry makes trackCustomEvent throw.
     */
    private final HashMap<Integer,CustomEventHandler> mHandlers;
    private final Prefs mPrefs;
    private final CustomFieldsHandler mCustomFieldsHandler;

    private Subscription mStationSub;


    public AccTrackingManagerImpl(StationProvider stationProvider, Prefs prefs,
                                  HashMap<Integer, CustomEventHandler> handlers, CustomFieldsHandler customFieldsHandler) {
        mStationProvider = stationProvider;
        mHandlers = handlers;
        mPrefs = prefs;
        mCustomFieldsHandler = customFieldsHandler;
    }

    @Override
    public void trackCustomEvent(int eventCode, long stationId) {
        Timber.tag(TAG).d("trackCustomEvent() called with: eventCode = [" + eventCode + "], stationId = [" + stationId + "]");
        // Cancelling before the lookup means a pending station fetch from an earlier event never
        // reaches its handler, and this happens even when the code below then throws.
        RxUtils.safeUnsubscribe(mStationSub);
        CustomEventHandler eventHandler = mHandlers.get(eventCode);
        if(eventHandler == null) {
            throw new IllegalArgumentException("There is no handler to handle event_code="+eventCode);
        }
        // The returned subscription is kept so the next event can cancel it.
        mStationSub = mStationProvider.getStationById(stationId, new StationObserver(eventHandler));

        trackCustomFields();
    }

    @Override
    public void trackCustomFields() {
        Timber.tag(TAG).d("trackCustomFields() called");
        SimplePlayable lastRadioStation = mPrefs.getLastPlayedStation();
        mCustomFieldsHandler.handle();
    }

    private static class StationObserver implements Observer<Station> {
        private final CustomEventHandler mHandler;

        public StationObserver(CustomEventHandler handler) {
            mHandler = handler;
        }
        @Override
        public void onCompleted() {
        }
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Station station) {
            try {
                Timber.tag(TAG).d("onNext() called with: station = [" + station + "]");
                // A JSONException from the handler is caught and printed here, so it never leaves
                // onNext.
                mHandler.handle(station);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
