/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is logged by its id and
 * passed with the application context to LocaleHelper. Each new token is logged, given to Adjust
 * and then passed to LocaleHelper in the same way.
 */
package de.calteto.android.push.messaging;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.LocaleHelper;
import unnamed.LogHelper;

public final class AppMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        LogHelper.logger.info("FCM onMessageReceived: {%s}", remoteMessage.getMessageId());
        LocaleHelper.handlePushMessage(getApplicationContext(), remoteMessage);
    }

    @Override
    public final void onNewToken(@NonNull String fcmToken) {
        LogHelper.logger.verbose("FCM onNewToken: {%s}", fcmToken);
        Adjust.setPushToken(fcmToken, this);
        LocaleHelper.handlePushToken(getApplicationContext(), fcmToken);
    }

}
