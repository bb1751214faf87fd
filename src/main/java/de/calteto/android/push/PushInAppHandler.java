/*
 * Receives broadcasts and, for a click on a push notification, reads the push category from the
 * extras, brings up the main screen and hands the extras to the handler registered for that
 * category in the injected map. The handler map is only available after onReceive injects the
 * receiver's fields, so every lookup happens after that step. Broadcasts without extras, with
 * another action or without the push-notification category are ignored.
 */
package de.calteto.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import de.calteto.android.activity.MainActivity;
import de.calteto.android.di.android.InjectingBroadcastReceiver;
import de.calteto.android.di.qualifiers.PushHandlers;
import de.calteto.android.push.handlers.PushMessageHandler;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.push.fcm.PushNotificationManager;
import de.calteto.player.util.DeveloperUtils;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class PushInAppHandler extends InjectingBroadcastReceiver {
    public static final String TAG = PushInAppHandler.class.getSimpleName();
    public static final String COM_AD4SCREEN_SDK_INTENT_ACTION_CLICKED = "com.ad4screen.sdk.intent.action.CLICKED";
    public static final String COM_AD4SCREEN_SDK_INTENT_CATEGORY_PUSH_NOTIFICATIONS = "com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS";

    @Inject
    public Tracker tracker;

    @PushHandlers
    @Inject
    public HashMap<Enum, PushMessageHandler> mPushMessagesHandlers;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Fields are filled here, on each broadcast, so mPushMessagesHandlers is null before this
        // line.
        getComponent().inject(this);

        Timber.tag(TAG).d("onReceive() called with: " + "context = [" + context + "], intent = [" + intent + "]");

        Bundle extras = intent.getExtras();
        if (null == extras)
            return;
        DeveloperUtils.printAllBundleParams(TAG, extras);

        // Action and category must both match; compareTo returning 0 is plain string equality.
        if (intent.getAction() != null
                && intent.getAction().compareTo(COM_AD4SCREEN_SDK_INTENT_ACTION_CLICKED) == 0
                && intent.hasCategory(COM_AD4SCREEN_SDK_INTENT_CATEGORY_PUSH_NOTIFICATIONS)) {

            final PushNotificationManager.PUSH_TYPE category = extractCategory(extras);
            if (category != null) {
                // The main screen is opened before the handler runs, so any screen the handler
                // starts opens on top of it; a category with no registered handler still opens the
                // main screen.
                MainActivity.show(context);
                PushMessageHandler msg = mPushMessagesHandlers.get(category);
                if (msg != null) {
                    msg.handle(context, extras);
                }
            }
        }
    }

    /**
     * valueOf throws for a missing or unknown "category" string; both cases are RuntimeExceptions,
     * so they are logged and null is returned, and onReceive then does nothing further.
     */
    private PushNotificationManager.PUSH_TYPE extractCategory(@NonNull Bundle extras) {
        try {
            return PushNotificationManager.PUSH_TYPE.valueOf(extras.getString("category"));
        } catch (RuntimeException ex) {
            Timber.e(ex, "Error during category extraction");
        }
        return null;
    }
}
