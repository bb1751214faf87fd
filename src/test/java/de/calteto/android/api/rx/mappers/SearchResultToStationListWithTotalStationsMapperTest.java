/*
 * Checks that SearchResultToStationListWithTotalStationsMapper takes the stations out of a search
 * page's category matches and reports the category's numberMatches as the total, not the count on
 * the page. A second case covers a result with no categories at all.
 */
package de.calteto.android.api.rx.mappers;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import de.calteto.android.api.model.StationListTotalResults;
import de.calteto.player.api.model.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultToStationListWithTotalStationsMapperTest {

    @Test
    public void stationsOfAPageComeWithTheTotalNumberOfMatches() {
        // The page has three matches, and the middle one has no station object. Its numberMatches
        // of 24 is far more than the three matches on this page.
        SearchResult page = new Gson().fromJson("{\"numberPages\":2,\"categories\":[{\"name\":\"stations\",\"numberMatches\":24,\"matches\":["
                + "{\"id\":\"1001\",\"station\":{\"id\":1001,\"name\":\"Spree Rock\"}},{\"id\":\"1002\"},"
                + "{\"id\":\"1003\",\"station\":{\"id\":1003,\"name\":\"Berlin Jazz Lounge\"}}]}]}", SearchResult.class);

        StationListTotalResults result = new SearchResultToStationListWithTotalStationsMapper().call(page);

        assertEquals(24, result.getTotalResults());
        // The match without a station is skipped. That leaves two stations, and Berlin Jazz Lounge
        // moves to index 1.
        assertEquals(2, result.getStations().size());
        assertEquals("Berlin Jazz Lounge", result.getStations().get(1).getName());
    }

    @Test
    public void aResultWithoutCategoriesHasNoStations() {
        // Parsing an empty object gives a SearchResult with no categories. The mapper still
        // returns an empty station list and a total of zero rather than failing.
        StationListTotalResults result = new SearchResultToStationListWithTotalStationsMapper().call(new Gson().fromJson("{}", SearchResult.class));

        assertEquals(0, result.getStations().size());
        assertEquals(0, result.getTotalResults());
    }
}
