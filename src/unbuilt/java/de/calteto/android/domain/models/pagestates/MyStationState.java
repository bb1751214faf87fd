/*
 * Holds the my-stations page's list modules with equality, hash and string form over the list.
 * Order differs from default positions: ADVERTISEMENT (default 3) is placed second, so index and
 * default position disagree for the last three entries.
 */
package de.calteto.android.domain.models.pagestates;

import de.calteto.android.domain.models.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MyStationState implements DataModel
{
    /**
     * getModules returns this list itself, so caller edits affect equality and hashing.
     */
    public final List<ListModuleMyStations> mModules = new ArrayList<>();

    public MyStationState()
    {
        mModules.add(ListModuleMyStations.STATIONS_MY_RECENTS);
        mModules.add(ListModuleMyStations.ADVERTISEMENT);
        mModules.add(ListModuleMyStations.STATIONS_MY_FAVOURITES);
        mModules.add(ListModuleMyStations.ACTION_STATION_NO_FAVORITES);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        MyStationState that = (MyStationState) o;
        return Objects.equals(mModules, that.mModules);
    }

    public List<ListModuleMyStations> getModules()
    {
        return mModules;
    }

    @Override
    public int hashCode()
    {
        // Derived only from mModules, consistent with equals.
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        return new StringBuilder()
                .append("MyStationState{")
                .append("mModules=")
                .append(mModules)
                .append('}')
                .toString();
    }
}
