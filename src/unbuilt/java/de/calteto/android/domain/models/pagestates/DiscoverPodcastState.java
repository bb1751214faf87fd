/*
 * Holds the podcasts discover page's list modules in a fixed order, with equality, hash and string
 * form derived only from that list. The constructor's order differs from default positions:
 * PODCASTS_OF_LOCAL_STATIONS (default 3) comes second, ahead of ADVERTISEMENT (2) and PODCASTS_TOP
 * (1).
 */
package de.calteto.android.domain.models.pagestates;

import de.calteto.android.domain.models.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the models for all list modules available for podcasts discover page.
 */
public final class DiscoverPodcastState implements DataModel
{
    /**
     * getModules returns this list itself rather than a copy, so changes made through it alter
     * equals and hashCode.
     */
    public final List<ListModulePodcastsDiscover> mModules = new ArrayList<>();

    public DiscoverPodcastState()
    {

        mModules.add(ListModulePodcastsDiscover.SPONSORED);
        mModules.add(ListModulePodcastsDiscover.PODCASTS_OF_LOCAL_STATIONS);
        mModules.add(ListModulePodcastsDiscover.ADVERTISEMENT);
        mModules.add(ListModulePodcastsDiscover.PODCASTS_TOP);
        mModules.add(ListModulePodcastsDiscover.PODCAST_PLAYLISTS);
        mModules.add(ListModulePodcastsDiscover.RECOMMENDATIONS);
        mModules.add(ListModulePodcastsDiscover.CATEGORIES);
        mModules.add(ListModulePodcastsDiscover.LANGUAGES);
    }

    public List<ListModulePodcastsDiscover> getModules()
    {
        return mModules;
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

        DiscoverPodcastState that = (DiscoverPodcastState) o;
        // Order matters: the same modules in a different order compare unequal, since List
        // equality checks element by element.
        return Objects.equals(mModules, that.mModules);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        return new StringBuilder()
                .append("DiscoverPodcastState{")
                .append("mModules=")
                .append(mModules)
                .append('}')
                .toString();
    }
}
