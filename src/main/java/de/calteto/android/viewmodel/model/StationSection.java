/*
 * Section that holds a capped copy of a station list with a type tag. The constructor keeps at
 * most 20 stations for RECOMMENDED_CARD, 8 for RECENT_CARD and 2 for every other type. Both
 * getNumberOfElements and equals build on that capped list and the type.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Class which represents a section for stations
 */
public final class StationSection extends Section {
    public static final String TAG = StationSection.class.getSimpleName();
    public final List<StrippedStation> mStations;
    public final StationSectionType mType;

    public StationSection(String name, long id, List<StrippedStation> stations, StationSectionType type) {
        super(name, id);
        mStations = new ArrayList<>();

        mType = type;

        int amountOfStations;

        // A null type makes this switch throw a NullPointerException.
        switch (type) {
            case RECOMMENDED_CARD:
                amountOfStations = 20;
                break;
            case RECENT_CARD:
                amountOfStations = 8;
                break;
            default:
                amountOfStations = 2;
                break;
        }

        // For example, 5 stations of type TOP_STATIONS keep only the first 2, and a list exactly
        // at the cap is copied whole through subList.
        if (stations.size() < amountOfStations) {
            // return just all
            mStations.addAll(stations);
        } else {
            mStations.addAll(stations.subList(0, amountOfStations));
        }
    }

    public StationSectionType getType() {
        return mType;
    }

    public List<StrippedStation> getStations() {
        return mStations;
    }

    /**
     * Returns the first entry of the first station whose family has a non-null entry at index 0,
     * or an empty string when none does. Any exception while reading stops the search, is logged
     * at verbose level and also gives an empty string.
     */
    public String getStationsFamily() {
        try {
            for (StrippedStation s : getStations()) {
                if (s.getFamily().get(0) != null) {
                    return (String) s.getFamily().get(0);
                }
            }
            return "";
        } catch (Exception e) {
            Timber.tag(TAG).v(e, "Ignored exception");
            return "";
        }
    }

    @Override
    public int getNumberOfElements() {
        // card sections count as a single element; a section with exactly two stations reports one extra element
        if (mType == StationSectionType.RECENT_CARD || mType == StationSectionType.RECOMMENDED_CARD) {
            return 1;
        } else {
            if (mStations.size() == 2)
                return mStations.size() + 1;
            else
                return mStations.size();
        }
    }

    @Override
    public String toString() {
        return mStations.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two card sections of the same type and name are equal even with different stations,
        // since each counts as one element.
        if (!(obj instanceof StationSection)) return false;
        StationSection f = (StationSection) obj;
        boolean isOtherTypeEquals = (this.mType == f.mType);
        boolean isOtherNameEquals = (this.getName().contentEquals(f.getName()));
        boolean isOtherStationListSameSize = (this.getNumberOfElements() == f.getNumberOfElements());

        return isOtherTypeEquals && isOtherNameEquals && isOtherStationListSameSize;
    }
}
