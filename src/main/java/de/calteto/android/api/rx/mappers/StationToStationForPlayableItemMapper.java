/*
 * Converts stations into StrippedStations one for one as an RxJava Func1, and treats an empty list
 * as an error rather than a result.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.exceptions.SectionIsEmptyException;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Maps a list of stations to stripped stations, keeping their order.
 * An empty list throws a SectionIsEmptyException.
 */
public class StationToStationForPlayableItemMapper implements Func1<List<Station>, List<StrippedStation>> {

    @Override
    public List<StrippedStation> call(final List<Station> stations) {
        final List<StrippedStation> strippedStations = new ArrayList<StrippedStation>();
        // Thrown inside an RxJava map, the SectionIsEmptyException reaches subscribers through
        // onError, so they never receive an empty list.
        if (stations.size() == 0) {
            throw new SectionIsEmptyException();
        } else {
            for (Station station : stations) {
                strippedStations.add(new StrippedStation(station));
            }
        }
        return strippedStations;
    }
}
