/*
 * Receives Firebase Cloud Messaging messages and turns the "category" entry of the data payload
 * into a PUSH_TYPE. It then hands the data map and the notification part to
 * PushNotificationManager, which posts a notification that opens
 * DeepLinkingGateTransparentActivity when tapped.
 */
package de.calteto.android.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.calteto.android.activity.DeepLinkingGateTransparentActivity;

import java.util.Map;

public class FcmListenerService extends FirebaseMessagingService {

    private final static String TAG = FcmListenerService.class.getSimpleName();

    private static final String EXTRA_DATA = "data";


    PushNotificationManager mPushNotificationManager;


    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        String from = message.getFrom();
        Map<String,String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        String text = notification != null ? notification.getBody() : null;
        // Created on the first message and reused afterwards, built with the application context
        // rather than the service itself.
        if (mPushNotificationManager == null){
            mPushNotificationManager = new PushNotificationManager( getApplicationContext() );
        }

        // A message with an empty data map posts nothing, even when it carries a notification
        // part.
        if (!data.isEmpty()) {
            PushNotificationManager.PUSH_TYPE pushType;
            // valueOf needs the exact constant name, for example "GO_TO_PAGE_CATEGORY". It throws
            // IllegalArgumentException for any other text and NullPointerException when the
            // category key is absent; in both cases the message is dropped.
            try {
                pushType = PushNotificationManager.PUSH_TYPE.valueOf(data.get(PushNotificationManager.KEY_CATEGORY));
            } catch (IllegalArgumentException | NullPointerException e) {
                return;
            }
            if (mPushNotificationManager.isValidPushNotificationType(pushType)) {
                mPushNotificationManager.showPushNotification(this.getApplicationContext(), pushType, data, notification,
                        DeepLinkingGateTransparentActivity.class);
            }
        }
    }


}
