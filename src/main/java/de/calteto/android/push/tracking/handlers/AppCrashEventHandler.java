/*
 * Sends the app-crash event to the A4S SDK with a one-field payload marking the crash as yes. The
 * error message passed in appears only in the log, not in the payload. Any JSON or encoding
 * failure is logged and the event is dropped.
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

public class AppCrashEventHandler implements CustomEventHandler<String> {
    public static final String TAG = AppCrashEventHandler.class.getSimpleName();

    public final Context mAppContext;

    public AppCrashEventHandler(Context appCon) {
        mAppContext = appCon;
    }

    @Override
    public void handle(String errorMsg) {
        Timber.tag(TAG).d("handle() called with: errorMsg = [" + errorMsg + "]");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The payload never depends on errorMsg, so every call sends identical JSON.
            jsonObject.put(PushConstant.KEY_STREAM_APP_CRASH.getKey(), PushConstant.YES.getKey());
            String content = jsonObject.toString();
            // Round-trips the string through bytes and back as UTF-8; this call is the reason
            // UnsupportedEncodingException is caught below.
            content = new String(content.getBytes(), "UTF-8");
            Timber.tag(TAG).d("Custom event payload ->%s", content);
            A4S.get(mAppContext).trackEvent(AccengageEvent.CUSTOM_EVENT_CODE_APP_CRASH.getCode(), content);
        } catch (UnsupportedEncodingException | JSONException ex) {
            Timber.tag(TAG).e(ex, "Encountered exception");
        }
    }
}
