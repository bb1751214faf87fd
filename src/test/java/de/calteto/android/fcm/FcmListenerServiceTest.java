/*
 * Drives FcmListenerService with hand-built RemoteMessage bundles and checks the notification it
 * posts and the intent behind a tap. receive adds the notification keys plus any data pairs,
 * delivers the message to a freshly created service and returns the NotificationManager. shown
 * waits for a notification to appear and requires it to be the only one. The cases are opening a
 * station, opening a list page, starting playback, a data-only push, and pushes with no category
 * or an unknown one.
 */
package de.calteto.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import de.calteto.android.AccountRig;
import de.calteto.android.activity.DeepLinkingGateTransparentActivity;
import de.calteto.android.activity.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    /** The message as the push service hands it to the app's service. */
    private static NotificationManager receive(String... data) {
        // RemoteMessage reads the gcm.notification keys as the notification's title and body, so
        // every message built here has a notification part titled Spree Rock.
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/news");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Spree Rock");
        bundle.putString("gcm.notification.body", "Rock around the clock");
        // data alternates key and value, so an odd count would read past the array's end and
        // throw.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // A new service is created for each message and called directly. What it posts may appear
        // later, which is why shown waits for it.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification shown(NotificationManager manager) {
        // AccountRig.await polls until some notification exists, and then exactly one is required.
        assertTrue(AccountRig.await(() -> !shadowOf(manager).getAllNotifications().isEmpty()));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void goToStationPushShowsItsNotificationWhichOpensTheStation() {
        Notification notification = shown(receive("category", "GO_TO_STATION_CATEGORY", "stationName", "spreerock", "stationId", "1001"));
        assertEquals("Spree Rock", shadowOf(notification).getContentTitle().toString());
        assertEquals("Rock around the clock", shadowOf(notification).getContentText().toString());
        // Station pushes post on the radioChannel notification channel.
        assertEquals("radioChannel", notification.getChannelId());

        // A tap first opens DeepLinkingGateTransparentActivity, so the test starts that activity
        // with the saved intent to see where it forwards.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DeepLinkingGateTransparentActivity.class.getName(), tap.getComponent().getClassName());
        DeepLinkingGateTransparentActivity gate = AccountRig.start(DeepLinkingGateTransparentActivity.class, tap);
        Intent details = shadowOf(gate).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The gate opens DetailsActivity with the stationName value as station_sub_domain and with
        // startPlaying false.
        assertEquals("spreerock", details.getStringExtra("station_sub_domain"));
        assertEquals(false, details.getBooleanExtra("startPlaying", true));
    }

    @Test
    public void goToPageOfATagOpensItsListAndOtherTargetsTheirSection() {
        Intent tap = shadowOf(shown(receive("category", "GO_TO_PAGE_CATEGORY", "target", "genre", "subtarget", "Rock")).contentIntent).getSavedIntent();
        // A genre target with subtarget Rock becomes a list URI that carries both values. The
        // top_100 target has no subtarget and becomes a section URI.
        assertEquals(Uri.parse("radiode://list.stations.genre/Rock/"), tap.getParcelableExtra("deepLinkUri"));

        tap = shadowOf(shown(receive("category", "GO_TO_PAGE_CATEGORY", "target", "top_100")).contentIntent).getSavedIntent();
        assertEquals(Uri.parse("radiode://list.stations.section/top_100/"), tap.getParcelableExtra("deepLinkUri"));
    }

    @Test
    public void listenPushStartsPlayingAndAMessageWithoutDataShowsNothing() {
        Intent tap = shadowOf(shown(receive("category", "LISTEN_TO_STATION_CATEGORY", "stationName", "nordwelle", "stationId", "1004")).contentIntent).getSavedIntent();
        // Unlike a go-to push, a listen push's tap starts playing and carries the stationId string
        // as the long station_id.
        assertEquals(true, tap.getBooleanExtra("startPlaying", false));
        assertEquals(1004L, tap.getLongExtra("station_id", -1));

        // The first notification is cleared so the count below reflects only the next message.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        // This message carries no category and no other data, only the notification keys. settle
        // lets pending work finish before the check that nothing was posted.
        NotificationManager manager = receive();
        AccountRig.settle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aDataOnlyPushStillShowsItsNotificationAndAnUnknownCategoryShowsNothing() {
        // This bundle has only from and the data keys, with no notification keys, yet the service
        // still builds a notification from the data.
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/news");
        bundle.putString("category", "GO_TO_STATION_CATEGORY");
        bundle.putString("stationName", "spreerock");
        bundle.putString("stationId", "1001");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The stationId string 1001 arrives in the tap intent as a long.
        assertEquals(1001L, shadowOf(shown(manager).contentIntent).getSavedIntent().getLongExtra("station_id", -1));

        manager.cancelAll();
        // An unknown category posts nothing, even though receive adds a title and body.
        receive("category", "NO_SUCH_CATEGORY");
        AccountRig.settle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
