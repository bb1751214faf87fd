package com.ad4screen.sdk;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.TaskStackBuilder;

import com.ad4screen.sdk.common.annotations.API;
import com.ad4screen.sdk.e.b;
import com.ad4screen.sdk.service.modules.d.j;
import com.ad4screen.sdk.service.modules.push.NotificationClientCreator;
import com.ad4screen.sdk.service.modules.push.a.f;
import com.ad4screen.sdk.service.modules.push.h;

/**
 * The NotificationActionsReceiver receives broadcast events sent when a notification
 * or a button of a notification has been clicked.
 * Opens the notification target and removes the notification if it is destructive.
 */
@API
public class NotificationActionsReceiver extends BroadcastReceiver {
    /**
     * Holds the instance of the {@link NotificationClientCreator}, when using a subclass of the NotificationClientCreator
     */
    public static NotificationClientCreator clientCreator;

    /**
     * Instantiates the {@link NotificationClientCreator} if a client class is available.
     * @param context Android context
     */
    public static void a(Context context) {

        // Resolved lazily and kept for the whole process. If h.d returns null, clientCreator stays
        // null and the lookup runs again on every broadcast.
        if(clientCreator==null) {
            clientCreator = h.d(context);
            if(clientCreator!=null)
                Log.info("NotificationActionsReceiver|Use client notification creator class");
        }
    }

    /**
     * Receive intent created from notification
     *
     * @param context Android context
     * @param intent receives intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // This must run before the notification is opened, because a non-null clientCreator decides
        // whether client task stacks or intents are asked for.
        a(context);

        // Ensure always status bar dismiss when a button in the task bar is clicked
        closeStatusBar(context);

        // Extras may be null. Intents without the payload key are ignored, but the status bar has
        // already been closed.
        Bundle extras = intent.getExtras();

        // If GCM intent
        if (extras != null && extras.containsKey("com.ad4screen.sdk.extra.GCM_PAYLOAD")) {
            Bundle payload = extras.getBundle("com.ad4screen.sdk.extra.GCM_PAYLOAD");
            String action = intent.getAction();

            // A parse failure (f.a) is only logged: no activity opens, no click is tracked and the
            // notification stays.
            try {
                // Parse or build notification
                f notification = new f(context, payload);

                // Notification clicked
                if ("com.ad4screen.sdk.notification.action.CLICK".equals(action)) {
                    // Open notification target
                    openNotification(context, notification);

                    // Check if notification should be removed after click
                    if (isDestructive(notification))
                        removeNotification(context, notification);
                    else
                        Log.info("NotificationActionsReceiver|notification is not destructive, keep it");
                }
                else {
                    // Any action other than CLICK does nothing beyond this warning.
                    Log.warn("NotificationActionsReceiver|Action for notification unknown, click ignored");
                }
            }
            catch(f.a e) {
                Log.internal("NotificationActionsReceiver|Error during notification parsing", e);
            }
        }

    }

    /**
     * Opens notification target
     *
     * @param context Android context
     * @param notification notification
     */
    private void openNotification(Context context, f notification) {
        Intent intent = null;

        // Build back stack
        TaskStackBuilder builder = null;

        String buttonId = notification.c();
        if (clientCreator !=null) {
            // Invoke NotificationClientCreator implementation when a button has been clicked on the notification
            if (notification.b()) {
                // The button id is split on '#' and the second part is read as an int, so "btn#2"
                // gives 2. A missing '#' or a non-numeric part throws an exception that the f.a
                // handler in onReceive does not catch.
                int shortcut = Integer.parseInt(buttonId.split("#")[1]);
                // Task stacks are only requested on API 11 and up. Below that, or when the creator
                // returns null, a single intent is requested instead.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    builder = clientCreator.getTaskStackBuilderForButton(context, shortcut, notification.P());
                }
                if (builder == null) {
                    intent = clientCreator.getIntentForButton(context, shortcut, notification.P());
                }
            }
            // The notification has been clicked, notify NotificationClientCreator
            else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    builder=clientCreator.getTaskStackBuilder(context, notification.P());
                }
                if (builder == null) {
                    intent = clientCreator.getMainIntent(context, notification.P());
                }
            }
        }

        // The click is tracked before any launch, so it is counted even if starting the activities
        // fails.
        trackClick(context, notification);

        // support back button navigation
        if (builder != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Log.debug("NotificationActionsReceiver|start back stack activities");
            // launch activities
            try {
                // On a RuntimeException the launch is only logged. It does not fall back to the
                // single-intent path.
                context.startActivities(builder.getIntents());
            } catch (RuntimeException e) {
                Log.error("NotificationActionsReceiver||exception: " + e.getMessage());
            }
        } else {
            startNotificationIntent(context, notification, intent);
        }
    }

    /**
     * Checks if notification is destructive
     *
     * @param notification notification
     * @return true if notification is destructive
     */
    private boolean isDestructive(f notification) {
        // A missing key counts as destructive, so the notification is removed after a click unless
        // the payload sets false.
        return notification.P().getBoolean("a4sdestructive", true);
    }

    /**
     * Remove notification manually
     *
     * @param context Android context
     * @param notification notification
     */
    private void removeNotification(Context context, f notification) {
        // Remove notification in status bar
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.debug("NotificationActionsReceiver|removeNotification systemId: "+notification.d());

        // Cancels by the system id from notification.d(). An id that matches no posted
        // notification has no effect.
        notificationManager.cancel(notification.d());
    }

    /**
     * Tracks notification click event
     *
     * @param context Android context
     * @param notification notification
     */
    private void trackClick(Context context, f notification) {
        if (notification.g()) {
            if (!notification.G()) {
                j.a(context, notification.c());
            } else {
                j.a(context, notification.c(), com.ad4screen.sdk.service.modules.d.f.a.CLICK, null);
            }
        } else {
            Log.debug("Push|No Tracking on this notification");
        }
    }

    /**
     * Ensure always status bar dismiss
     *
     * @param context Android context
     */
    private void closeStatusBar(Context context) {
        // Sent on every received broadcast, including ones that are ignored or fail to parse.
        context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    /**
     * Builds and launches the activity intent when no back stack is available
     * 
     * @param context Android context
     * @param notification notification
     * @param intent Intent provided by Notification Client Creator
     */
    private void startNotificationIntent(Context context, f notification, Intent intent) {
        b.a(context).d(notification.F());

        Intent newIntent = h.a(context, notification, intent);

        // h.a may return null; then nothing is started.
        if (newIntent != null) {
            context.startActivity(newIntent);
        }
    }
}
