/*
 * Tests StationsListWithTabsActivity against a class-wide ApiServer. A station logged as played
 * must show up in the recently listened list opened from the home screen. A podcasts screen
 * rebuilt by recreation must still list its podcasts.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import de.calteto.android.R;
import de.calteto.android.AccountRig;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.viewmodel.type.StationSectionType;

import retrofit.client.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class StationsListWithTabsActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void playedStationIsListedInRecentlyListenedFromHome() throws Exception {
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        // the device's session, as SplashActivity opens it, and the play log the player sends when a
        // station plays (the player's meta API needs Play services' advertising id, which the test
        // device lacks, so it goes through the app's HTTP client directly)
        app.getComponent().api().getAccount().toBlocking().first();
        // Only one station, 1013, is logged as played, so the recents list is expected to hold
        // exactly one entry.
        app.getComponent().client().execute(new Request("GET", "https://api.radio.test:8443/info/v2/user/playlog?station=1013&status=OK", Collections.emptyList(), null));
        MainActivity main = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        // Waits until the recents link is visible before clicking it; Screens.waitFor gives up
        // after 10 seconds without failing itself, so a missing link surfaces in the click or the
        // assertion.
        Screens.waitFor(() -> main.findViewById(R.id.showAllRecents).getVisibility() == android.view.View.VISIBLE);

        StationsListWithTabsActivity recents = Screens.start(StationsListWithTabsActivity.class, Screens.click(main, main.findViewById(R.id.showAllRecents)));

        assertEquals(Arrays.asList("Seine Chanson"), Screens.texts(recents, R.id.tvStationName));
    }

    @Test
    public void aRecreatedPodcastsScreenStillShowsItsList() throws Exception {
        // PODCASTS is passed by ordinal under station_type, the same key the station list test
        // uses.
        ActivityController<StationsListWithTabsActivity> screen = AccountRig.setup(StationsListWithTabsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StationsListWithTabsActivity.class).putExtra("station_type", StationSectionType.PODCASTS.ordinal()));

        screen.recreate();

        // Screens.texts reads only the shown page of the tab pager, so these are the podcasts of
        // the current tab after recreation.
        assertEquals(Arrays.asList("Morning Briefing", "Football Talk"), Screens.texts(screen.get(), R.id.tvStationName));
    }
}
