/*
 * Flattens a search result into its stations plus a reported match total, packed into a
 * StationListTotalResults as an RxJava Func1. The list and the total are built in the same pass
 * over the categories.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.android.api.model.StationListTotalResults;
import de.calteto.player.api.model.Category;
import de.calteto.player.api.model.Match;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.Station;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Map SearchResult to a list of Stations
 */
public class SearchResultToStationListWithTotalStationsMapper implements Func1<SearchResult, StationListTotalResults> {

    @Override
    public StationListTotalResults call(SearchResult result) {
        StationListTotalResults stationListTotalResults;
        // On a null or empty result a fresh StationListTotalResults is returned with neither
        // setter called.
        if (result == null || result.getCategories() == null || result.getCategories().isEmpty()) {
            return new StationListTotalResults();
        }
        List<Station> stations = new ArrayList<Station>();
        int totalResults = 0;
        stationListTotalResults = new StationListTotalResults();
        for (Category category : result.getCategories()) {
            // A category with null matches adds no stations and nothing to the total.
            if (category.getMatches() != null) {
                for (Match match : category.getMatches()) {
                    Station station = match.getStation();
                    // Matches without a station are dropped while the total still comes from
                    // getNumberMatches, so it can differ from the list size, e.g. 5 reported
                    // matches with 4 stations.
                    if (station != null) {
                        stations.add(match.getStation());
                    }
                }
                // The total is the sum over all categories that have matches.
                // For example, categories with 5 and 3 matches give 8.
                totalResults += category.getNumberMatches();
            }
        }
        stationListTotalResults.setTotalResults(totalResults);
        stationListTotalResults.setStations(stations);

        return stationListTotalResults;
    }


}
