/*
 * Converts a list of Station objects into a new list holding one StrippedStation per station, in
 * the same order; a null list throws.
 */
package de.calteto.player.util;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.List;

public class StationTransformUtils {

    public static List<StrippedStation> transformStationsToStationForPlayableItems(final List<Station> data) {
        final ArrayList<StrippedStation> newStations = new ArrayList<>();
        for (final Station station : data) {
            newStations.add(new StrippedStation(station));
        }
        return newStations;
    }
}
