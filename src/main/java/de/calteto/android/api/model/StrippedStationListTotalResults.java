/*
 * Pairs a StrippedStation list with a total count; nothing here ties the count to the list's size.
 */
package de.calteto.android.api.model;

import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.List;

public class StrippedStationListTotalResults {
    public List<StrippedStation> mStations = new ArrayList<>();
    public int mTotalResults;

    /**
     * The empty list set at the field declaration is overwritten at once with the argument, so
     * passing null leaves mStations null.
     */
    public StrippedStationListTotalResults(List<StrippedStation> mStations, int mTotalResults) {
        this.mStations = mStations;
        this.mTotalResults = mTotalResults;
    }

    public List<StrippedStation> getStations() {
        return mStations;
    }

    public void setStations(List<StrippedStation> stations) {
        mStations = stations;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

    public void setTotalResults(int totalResults) {
        mTotalResults = totalResults;
    }

}
