package de.calteto.android.api.rx.func;

import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

/**
 * Func1 used to remove the station that is equal to the one given in the constructor from the list
 */
public class RemoveSameStation implements Func1<List<StrippedStation>, List<StrippedStation>> {

    public long idStation;


    public RemoveSameStation(StrippedStation stationCompare) {
        idStation = stationCompare.getId();
    }

    @Override
    public List<StrippedStation> call(List<StrippedStation> result) {
        // A null or empty input gives an immutable empty list. Otherwise a new list is built and
        // the input list is left untouched.
        if (result != null && !result.isEmpty()) {
            List<StrippedStation> stations = new ArrayList<>();
            for (StrippedStation station : result) {
                // Matching is by id alone, so every entry with that id is removed, not just the
                // first.
                if (station.getId() != idStation) {
                    stations.add(station);
                }
            }
            return stations;
        }
        return Collections.emptyList();
    }


}
