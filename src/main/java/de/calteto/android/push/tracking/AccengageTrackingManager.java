/*
 * Routes tracking requests to handlers. App events go straight to the handler mapped to their
 * event code. Playable events first fetch the station by id, then pick an event code from the
 * event type and from whether the station is a podcast. Each playable event also pushes the custom
 * device fields. Only one station lookup is kept live, because starting a new one unsubscribes the
 * previous one.
 */
package de.calteto.android.push.tracking;

import androidx.annotation.NonNull;

import de.calteto.android.push.tracking.handlers.CustomEventHandler;
import de.calteto.android.push.tracking.handlers.CustomFieldsHandler;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageEventType;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.RxUtils;

import java.util.Map;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

/**
 * Class that hands custom events and custom fields to their Accengage handlers
 */
public class AccengageTrackingManager implements AccengageManager {
    public static final String TAG = AccengageTrackingManager.class.getSimpleName();

    public final StationProvider mStationProvider;
    public final Map<AccengageEvent, CustomEventHandler> mCustomEventHandlers;
    public final CustomFieldsHandler mCustomFieldsHandler;
    public Subscription mStationSub;

    public AccengageTrackingManager(StationProvider provider, Map<AccengageEvent, CustomEventHandler> handlersMap,
                                    CustomFieldsHandler customFieldsHandler) {
        mStationProvider = provider;
        mCustomEventHandlers = handlersMap;
        mCustomFieldsHandler = customFieldsHandler;
    }

    @Override
    public void trackCustomPlaybleEvent(@NonNull AccengageEventType eventCode, long stationId) {
        Timber.tag(TAG).d("trackCustomPlaybleEvent() called with: eventCode = [%s], stationId = [%s]", eventCode, stationId);

        // Cancels any lookup still running, so a slow earlier response cannot fire an event after
        // a newer request. The fields update below runs right away without waiting for the
        // station.
        RxUtils.safeUnsubscribe(mStationSub);
        mStationSub = mStationProvider.getStationById(stationId, new AudioObserver(eventCode));
        trackCustomFields();
    }

    @Override
    public void trackCustomAppEvent(@NonNull AccengageEvent eventCode, String type) {
        // A code with no registered handler throws IllegalArgumentException to the caller; JSON
        // failures inside the handler are only logged.
        CustomEventHandler whatToDo = mCustomEventHandlers.get(eventCode);
        if (whatToDo == null) {
            throw new IllegalArgumentException("There is no handler to handle event_code " + eventCode);
        }
        try {
            whatToDo.handle(type);
        } catch (JSONException jsex) {
            Timber.tag(TAG).e(jsex, "Encountered exception");
        }
    }

    @Override
    public void trackCustomFields() {
        Timber.tag(TAG).d("trackCustomFields() called");

        mCustomFieldsHandler.handle();
    }

    /**
     * Observer for one station lookup. It resolves the event code from the first station it
     * receives and reuses that code for later emissions, so the podcast check looks only at that
     * first station.
     */
    private class AudioObserver implements Observer<Station> {
        public final AccengageEventType mType;
        public AccengageEvent mCode;

        public AudioObserver(@NonNull AccengageEventType type) {
            mCode = null;
            mType = type;
        }

        @Override public void onCompleted() {
            Timber.tag(TAG).v("AudioObserver onCompleted");
        }

        @Override public void onError(Throwable e) {
            Timber.tag(TAG).w(e, "AudioObserver onError");
        }

        @Override public void onNext(Station s) {
            Timber.tag(TAG).d("onNext() called with: station = [%S]", s);

            if (mCode == null) {
                mCode = findCodeByType(mType, s);
            }
            // Throws IllegalArgumentException inside onNext when the map has no handler for the
            // resolved code.
            CustomEventHandler whatToDo = mCustomEventHandlers.get(mCode);
            if (whatToDo == null) {
                throw new IllegalArgumentException("There is no handler to handle event_code " + mCode);

            }
            try {
                whatToDo.handle(s);
            } catch (JSONException jsex) {
                Timber.tag(TAG).e(jsex, "Encountered exception");
            }
        }
    }

    /**
     * LISTEN splits into the podcast or the station event by the station's podcast flag, FAVOURITE
     * always maps to the add-to-favourite code, and any other type throws
     * IllegalArgumentException.
     */
    private AccengageEvent findCodeByType(@NonNull AccengageEventType type, @NonNull Station station) {
        AccengageEvent code;
        switch (type) {
            case LISTEN:
                if (station.isPodcast()) {
                    code = AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_PODCAST;
                } else {
                    code = AccengageEvent.CUSTOM_EVENT_CODE_LISTEN_TO_STATION;
                }
                break;
            case FAVOURITE:
                code = AccengageEvent.CUSTOM_EVENT_CODE_ADD_TO_FAVORITE;
                break;
            default:
                throw new IllegalArgumentException("Trying to find event code by unimplemented type " + type);
        }
        return code;
    }
}
