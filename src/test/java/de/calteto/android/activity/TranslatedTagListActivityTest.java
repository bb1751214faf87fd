/*
 * Tests TranslatedTagListActivity against a class-wide ApiServer. Picking the Jazz genre from the
 * genres list, opened from DiscoverActivity, must lead to a tabbed station list of jazz stations.
 * A recreated genres list must keep its title.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;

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

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class TranslatedTagListActivityTest {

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
    public void genreFromTheGenresListOpensItsStations() throws Exception {
        DiscoverActivity discover = Screens.start(DiscoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        TranslatedTagListActivity genres = Screens.start(TranslatedTagListActivity.class, Screens.click(discover, discover.findViewById(R.id.showAllGenres)));
        // Called only to wait until the tag names have loaded; its result is not needed.
        Screens.texts(genres, R.id.textView_tagName);

        // The click goes to the whole row, not the text view: Screens.row climbs from the Jazz
        // label up to the RecyclerView's child.
        Intent jazz = Screens.click(genres, Screens.row(Screens.withText(genres.getWindow().getDecorView(), R.id.textView_tagName, "Jazz")));
        StationsListWithTabsActivity stations = Screens.start(StationsListWithTabsActivity.class, jazz);

        assertEquals(Arrays.asList("Berlin Jazz Lounge", "Manhattan Jazz"), Screens.texts(stations, R.id.tvStationName));
    }

    @Test
    public void aRecreatedTagListKeepsItsTitle() throws Exception {
        ActivityController<TranslatedTagListActivity> screen = AccountRig.setup(TranslatedTagListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TranslatedTagListActivity.class).putExtra("tag_type", TranslatedTagSectionType.GENRES.ordinal()));

        screen.recreate();

        // The genres title must come back after recreation.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rde_label_genres), String.valueOf(screen.get().getSupportActionBar().getTitle()));
    }
}
