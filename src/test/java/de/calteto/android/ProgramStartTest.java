/*
 * Runs the whole launch path with the local ApiServer up and checks what the home screen shows.
 * StartProgram.launch drives the program to a MainActivity whose carousels have loaded. The test
 * then reads the station names on the recommended carousel's tiles and looks for one text in the
 * window. The server is stopped in finally, so a failing assertion still frees its port.
 */
package de.calteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.calteto.android.activity.MainActivity;
import de.calteto.android.recyclerview.holders.CardPlayableItemViewHolder;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void theLauncherLeadsToTheHomeScreenWithTheStandInsStations() throws Exception {
        ApiServer server = new ApiServer(ApiServer.PORT).start();
        try {
            MainActivity main = (MainActivity) StartProgram.launch();

            // the tiles on screen of the "Recommended for you" carousel: the stand-in's stations by rating
            RecyclerView carousel = main.mHomeFragment.mRecViewRecommanded;
            List<String> tiles = new ArrayList<>();
            // Only the children currently laid out are read, so the list holds the visible tiles
            // and not every item in the adapter.
            for (int i = 0; i < carousel.getChildCount(); i++) {
                tiles.add(((CardPlayableItemViewHolder) carousel.getChildViewHolder(carousel.getChildAt(i))).playableItem.getStation().getName());
            }
            // List equality also fails if a fourth tile is visible or the order differs.
            assertEquals(Arrays.asList("Donau Welle", "1A Hits", "Spree Rock"), tiles);
            // the sticky player offers the first of the stand-in's editors' picks
            assertTrue(StartProgram.texts(main.getWindow().getDecorView()).contains("Spree Rock"));
        } finally {
            server.stop();
        }
    }
}
