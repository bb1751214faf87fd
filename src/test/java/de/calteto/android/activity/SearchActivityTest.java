/*
 * Searches through SearchActivity against one ApiServer shared by the class. It checks that typing
 * a query, and also starting the screen with a search intent, both list the matching stations in
 * the order shown.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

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

/**
 * The 2000dp height gives the lists room to lay out their rows, and Screens.texts only reads text
 * from views that exist.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class SearchActivityTest {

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
    public void searchListsExactlyTheStationsHoldingTheWord() throws Exception {
        // Opened through the program's own intent builder; the query is then typed into the action
        // bar's search view and submitted, as pressing search does.
        SearchActivity search = Screens.start(SearchActivity.class, SearchActivity.generateIntent(RuntimeEnvironment.getApplication(), 0, false));

        ((SearchView) search.searchItem.getActionView()).setQuery("Paris", true);

        assertEquals(Arrays.asList("Seine Chanson", "Paris Electro"), Screens.texts(search, R.id.tvStationName));
        assertEquals(Arrays.asList("2 stations"), Screens.texts(search, R.id.tvNumOfSearchResults));
    }

    @Test
    public void aSearchIntentListsTheStationsOfItsQuery() throws Exception {
        // The query travels in SearchManager.QUERY of an ACTION_SEARCH intent, as the system
        // delivers it, with no typing.
        Intent intent = new Intent(Intent.ACTION_SEARCH, null, RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchManager.QUERY, "Paris");
        SearchActivity search = Screens.start(SearchActivity.class, intent);

        assertEquals(Arrays.asList("Seine Chanson", "Paris Electro"), Screens.texts(search, R.id.tvStationName));
    }
}
