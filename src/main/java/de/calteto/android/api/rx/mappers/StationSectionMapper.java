/*
 * Builds a StationSection from a station list after removing repeated station ids, with a header,
 * station id and type fixed at construction, as an RxJava Func1.
 */
package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Returns a StationSection containing the given stations
 */

public class StationSectionMapper implements Func1<List<StrippedStation>, Section> {

    public final String header;
    public final StationSectionType mType;
    public final long mStationId;

    public StationSectionMapper(Context context, StationSectionType type, long stationId) {
        mType = type;
        mStationId = stationId;
        // Resolved once from the context and type so each call reuses it.
        header = SectionHeaderUtils.getStationSectionHeader(context, mType);
    }

    public StationSectionMapper(Context context, StationSectionType type) {
        // Uses -1L as the station id.
        this(context, type, -1L);
    }

    /**
     * Hands Linq.any a predicate matching the given id; call uses it to test the stations kept so
     * far.
     */
    public static boolean containsId(final List<StrippedStation> stations, final long id) {
        return Linq.any(stations, new Func1<StrippedStation, Boolean>() {
            @Override
            public Boolean call(StrippedStation station) {
                return station.getId() == id;
            }
        });
    }

    @Override
    public Section call(final List<StrippedStation> stations) {
        // The first station with a given id is kept and later ones dropped, order preserved: ids
        // 5, 7, 5 give 5, 7.
        final List<StrippedStation> strippedStations = new ArrayList<>();
        for (StrippedStation station : stations) {
            if (!containsId(strippedStations, station.getId())) {
                strippedStations.add(station);
            }
        }
        return new StationSection(header, mStationId, strippedStations, mType);
    }
}
