/*
 * Drives MainActivity under Robolectric against a local ApiServer that each test starts and stops.
 * The tests check three behaviours: the offline snackbar that follows connectivity broadcasts, the
 * battery optimization request that depends on SDK level and exemption, and that returning to the
 * screen does not pile up player listeners. Screens are opened as the program opens them:
 * MainActivity.show starts an intent from a plain activity, and that intent is handed to
 * AccountRig.start. The helpers read back the intents a screen started by draining Robolectric's
 * record of them.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.PlaybackRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity open() {
        // A throwaway plain activity gives MainActivity.show a context; the intent show starts is
        // read from its shadow and passed to AccountRig.start, which brings up the real screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.show(from);
        return AccountRig.start(MainActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /** The intents the screen started, oldest first. */
    private static java.util.List<Intent> started(Activity activity) {
        java.util.LinkedList<Intent> intents = new java.util.LinkedList<>();
        // Each call removes one recorded intent, so the loop empties the record, and adding to the
        // front turns it into oldest first; a second call on the same screen returns an empty
        // list.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.addFirst(next);
        }
        return intents;
    }

    /**
     * Stops at the first request intent and also checks that it names this program's package, or
     * returns false if the screen started none; because it drains the started intents, call it
     * once per opened screen.
     */
    private static boolean asksToIgnoreBatteryOptimizations(Activity activity) {
        for (Intent intent : started(activity)) {
            if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(intent.getAction())) {
                assertEquals(Uri.parse("package:de.calteto.android"), intent.getData());
                return true;
            }
        }
        return false;
    }

    @Test
    public void lostNetworkShowsTheOfflineSnackbarUntilTheNetworkReturns() {
        MainActivity main = open();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored for the second half; a null active network is
        // what the screen reads as offline.
        android.net.NetworkInfo wifi = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AccountRig.await(() -> main.mConnectivitySnackbar != null && main.mConnectivitySnackbar.isShown()));
        assertEquals(main.getString(R.string.rde_msg_error_no_internet_snackbar),
                ((TextView) main.mConnectivitySnackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        // The last custom analytics event must be the one logged for the lost network, carrying
        // only the NO_INTERNET category.
        java.util.List<com.crashlytics.android.answers.CustomEvent> events = Answers.getInstance().customEvents;
        assertEquals("{Category=NO_INTERNET}", events.get(events.size() - 1).attributes.toString());

        shadowOf(manager).setActiveNetworkInfo(wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once the network returns, the screen drops its snackbar reference entirely rather than
        // only hiding it.
        assertTrue(AccountRig.await(() -> main.mConnectivitySnackbar == null));
    }

    @Test
    public void onlyMarshmallowAsksToIgnoreBatteryOptimizationsUnlessExempt() {
        // At the runner's own SDK level no request is started.
        assertFalse(asksToIgnoreBatteryOptimizations(open()));
        // SDK_INT is a static field that stays changed for the rest of the process, so finally
        // resets it even when an assertion fails; otherwise later tests would run as Marshmallow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            assertTrue(asksToIgnoreBatteryOptimizations(open()));
            // Once the power manager reports the package as already exempt, a freshly opened
            // screen no longer asks.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.PowerManager.class))
                    .setIgnoringBatteryOptimizations("de.calteto.android", true);
            assertFalse(asksToIgnoreBatteryOptimizations(open()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    /** Put behind another app and brought back, twice: the screen still listens to the player once, not once per return. */
    @Test
    public void aScreenBroughtBackListensToThePlayerOnce() throws Exception {
        MusicService service = PlaybackRig.startService().get();
        try {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            // Read by reflection, the media session's list of extra controller callbacks counts
            // the listeners registered with the player.
            android.os.RemoteCallbackList<?> listeners = ReflectionHelpers.getField(
                    ReflectionHelpers.getField(service.mSession, "mImpl"), "mExtraControllerCallbacks");
            // counted from the first return on: some parts register in onStart only once the screen has a controller
            int[] counts = new int[2];
            for (int i = 0; i < 2; i++) {
                screen.pause().stop();
                assertTrue(AccountRig.await(() -> !screen.get().mMediaBrowser.isConnected()));
                screen.restart().resume();
                assertTrue(AccountRig.await(() -> screen.get().mMediaBrowser.isConnected()));
                AccountRig.settle();
                // If each return added a listener, the count after the second return would be
                // higher than after the first.
                counts[i] = listeners.getRegisteredCallbackCount();
            }
            assertEquals(counts[0], counts[1]);
        } finally {
            // Stops MusicService even when an assertion fails, so it does not outlive this test.
            PlaybackRig.stopServices();
        }
    }
}
