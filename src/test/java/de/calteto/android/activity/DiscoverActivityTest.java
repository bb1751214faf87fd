/*
 * Robolectric test of the discovery screen. It reads the genre row, then follows the editors'
 * picks link and feeds the intent that click started into StationListActivity. One ApiServer
 * serves the class. The tall h2000dp screen and Conscrypt being off match the other screen tests.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import de.calteto.android.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class DiscoverActivityTest {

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
    public void discoverShowsTheGenresAndOpensEditorsPicksWithTheEditorsStations() throws Exception {
        DiscoverActivity discover = Screens.start(DiscoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        // the genre row: the data's most used genres first, as many as the screen's width shows
        assertEquals(Arrays.asList("Pop", "Rock", "Classical"), Screens.texts(discover, R.id.tvTag));

        // The show-all control yields the intent for the editors' picks list, which lists four
        // stations in the server's order.
        Intent list = Screens.click(discover, discover.findViewById(R.id.showAllEditors));
        StationListActivity editorsPicks = Screens.start(StationListActivity.class, list);

        assertEquals(Arrays.asList("Spree Rock", "Isar Info", "Seine Chanson", "Country Roads"), Screens.texts(editorsPicks, R.id.tvStationName));
    }
}
