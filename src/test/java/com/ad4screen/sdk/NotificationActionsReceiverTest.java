/*
 * Checks under Robolectric that the receiver for a notification's CLICK action opens the payload's
 * URL, closes system dialogs, and removes the posted notification unless the payload sets the
 * destructive flag to false. The test posts one notification under id 7, sends a click that keeps
 * it and then one that removes it, and inspects the shadow notification manager and the shadow
 * application.
 */
package com.ad4screen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionsReceiverTest {

    /**
     * Builds the click broadcast. The payload's system id 7 matches the id used for notify.
     * Passing false adds an explicit false flag, while passing true leaves the flag out.
     */
    private static Intent click(boolean destructive) {
        Bundle payload = new Bundle();
        payload.putString("a4sid", "campaign-7");
        payload.putInt("a4ssysid", 7);
        payload.putString("a4surl", "radiode://station/spreerock");
        if (!destructive) {
            payload.putBoolean("a4sdestructive", false);
        }
        return new Intent("com.ad4screen.sdk.notification.action.CLICK").putExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD", payload);
    }

    @Test
    public void clickOpensTheNotificationsLinkAndRemovesItUnlessKept() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = new Notification.Builder(app, "radioChannel").setSmallIcon(android.R.drawable.stat_notify_chat).build();
        manager.notify(7, shown);

        new NotificationActionsReceiver().onReceive(app, click(false));
        // The first click carried the false flag, so the notification must still be posted.
        assertEquals(1, shadowOf(manager).size());
        new NotificationActionsReceiver().onReceive(app, click(true));
        // The second click had no flag, so the notification is gone.
        assertEquals(0, shadowOf(manager).size());

        // The started activity must be a VIEW of the payload URL.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("radiode://station/spreerock", opened.getDataString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(i.getAction())));
    }
}
