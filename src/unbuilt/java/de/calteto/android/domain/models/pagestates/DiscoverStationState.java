/*
 * Holds the stations discover page's list modules in a fixed order, with equals, hashCode and
 * toString derived from that list alone. The constructor adds all eleven
 * ListModuleStationsDiscover constants in the order of their default positions 0 to 10, so list
 * index and default position coincide for every entry.
 */
package de.calteto.android.domain.models.pagestates;

import de.calteto.android.domain.models.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the models for every list module available on station's discover page.
 */
public final class DiscoverStationState implements DataModel
{
    /**
     * getModules hands out this same list, so any change through it affects equality and hashing
     * of this state.
     */
    public final List<ListModuleStationsDiscover> mModules = new ArrayList<>();

    public DiscoverStationState()
    {
        mModules.add(ListModuleStationsDiscover.SPONSORED);
        mModules.add(ListModuleStationsDiscover.RECOMMENDATIONS);
        mModules.add(ListModuleStationsDiscover.ADVERTISEMENT);
        mModules.add(ListModuleStationsDiscover.STATIONS_TOP);
        mModules.add(ListModuleStationsDiscover.FIREBASE_MODULES);
        mModules.add(ListModuleStationsDiscover.ADVERTISEMENT_BTF);
        mModules.add(ListModuleStationsDiscover.TOPICS);
        mModules.add(ListModuleStationsDiscover.GENRES);
        mModules.add(ListModuleStationsDiscover.CITIES);
        mModules.add(ListModuleStationsDiscover.COUNTRIES);
        mModules.add(ListModuleStationsDiscover.LANGUAGES);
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

        DiscoverStationState that = (DiscoverStationState) o;
        // Compared in order, element by element, as List equality requires.
        return Objects.equals(mModules, that.mModules);
    }

    public List<ListModuleStationsDiscover> getModules()
    {
        return mModules;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash depends only on mModules, matching equals so equal states hash alike.
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        return new StringBuilder()
                .append("DiscoverStationState{")
                .append("mModules=")
                .append(mModules)
                .append('}')
                .toString();
    }
}
