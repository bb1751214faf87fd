/*
 * Pairs a page of stations with a separate total count. The list starts empty rather than null,
 * and setStations replaces it with whatever is passed, null included.
 */
package de.calteto.android.api.model;

import de.calteto.player.api.model.Station;

import java.util.ArrayList;
import java.util.List;

public class StationListTotalResults {
    public List<Station> mStations = new ArrayList<>();
    public int mTotalResults;

    public List<Station> getStations() {
        return mStations;
    }

    public void setStations(List<Station> stations) {
        mStations = stations;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

    public void setTotalResults(int totalResults) {
        mTotalResults = totalResults;
    }

}
