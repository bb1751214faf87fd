/*
 * Flattens a search result into one station list as an RxJava Func1, walking categories in order
 * and each category's matches in order.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Category;
import de.calteto.player.api.model.Match;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

/**
 * Map SearchResult to a list of Stations
 */
public class SearchResultToStationListMapper implements Func1<SearchResult, List<Station>> {

    @Override
    public List<Station> call(SearchResult result) {
        // A null result, null categories or no categories give an immutable empty list, so callers
        // must not add to it.
        if (result == null || result.getCategories() == null || result.getCategories().isEmpty()) {
            return Collections.emptyList();
        }
        List<Station> stations = new ArrayList<Station>();
        for (Category category : result.getCategories()) {
            // Categories with null matches are skipped and matches without a station are dropped,
            // e.g. categories [s1, none] and [s3] give [s1, s3].
            if (category.getMatches() != null) {
                for (Match match : category.getMatches()) {
                    Station station = match.getStation();
                    if (station != null) {
                        stations.add(match.getStation());
                    }
                }
            }
        }
        return stations;
    }


}
