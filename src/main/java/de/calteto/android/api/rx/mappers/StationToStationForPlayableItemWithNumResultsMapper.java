/*
 * Converts the stations in a StationListTotalResults into StrippedStations, keeping order, and
 * carries the total across unchanged, as an RxJava Func1.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.android.api.model.StationListTotalResults;
import de.calteto.android.api.model.StrippedStationListTotalResults;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.exceptions.SectionIsEmptyException;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class StationToStationForPlayableItemWithNumResultsMapper implements Func1<StationListTotalResults, StrippedStationListTotalResults> {

    @Override
    public StrippedStationListTotalResults call(final StationListTotalResults stations) {
        final List<StrippedStation> strippedStations = new ArrayList<>();
        // An empty station list throws SectionIsEmptyException, which RxJava delivers through
        // onError.
        if (stations.getStations().size() == 0) {
            throw new SectionIsEmptyException();
        } else {
            for (Station station : stations.getStations()) {
                strippedStations.add(new StrippedStation(station));
            }
        }
        // The total is copied as is, not recounted: 3 stations with a total of 40 give 3 stripped
        // stations and 40.
        return new StrippedStationListTotalResults(strippedStations, stations.getTotalResults());
    }
}
