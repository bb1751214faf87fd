/*
 * Reports a stream interruption to the A4S SDK as a custom event. Each call to handle logs the
 * error message, builds a one-key JSON payload that marks the interruption, and sends it under the
 * stream-interrupt event code. The stored context is used to get the SDK instance. A JSON or
 * encoding failure is logged and the event is dropped.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;

import com.ad4screen.sdk.A4S;

import de.calteto.android.push.PushConstant;
import de.calteto.player.push.AccengageEvent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Tracks stream interruptions as custom push events
 */
public class StreamInterruptedEventHandler implements CustomEventHandler<String> {

    public static final String TAG = StreamInterruptedEventHandler.class.getSimpleName();

    public final Context mAppContext;


    public StreamInterruptedEventHandler(final Context appCon){
        mAppContext = appCon;
    }

    @Override
    public void handle(String errorMsg) {

        Timber.tag(TAG).d("handle() called with: errorMsg = [" + errorMsg + "]");

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PushConstant.KEY_STREAM_INTERRUPT.getKey(), PushConstant.YES.getKey());
            // Encodes the JSON text with the platform default charset and decodes those bytes as
            // UTF-8, so the text is unchanged when the default charset is UTF-8.
            final String jsonStr = new String(jsonObject.toString().getBytes(), "UTF-8");

            Timber.tag(TAG).d("Custom event payload ->%s", jsonStr);

            A4S.get(mAppContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_INTERRUPT.getCode(), jsonStr);
        }
        catch (UnsupportedEncodingException | JSONException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }
}
