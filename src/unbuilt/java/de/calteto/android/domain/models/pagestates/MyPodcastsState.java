/*
 * Holds the my-podcasts page's four list modules, added in the order of their default positions 0
 * to 3, with equality, hash and string form derived only from that list.
 */
package de.calteto.android.domain.models.pagestates;

import de.calteto.android.domain.models.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the models for every list module available on my podcasts page
 */
public final class MyPodcastsState implements DataModel
{
    /**
     * Returned directly by getModules, so edits through it change equals and hashCode results.
     */
    public final List<ListModuleMyPodcasts> mModules = new ArrayList<>();

    public MyPodcastsState()
    {
        mModules.add(ListModuleMyPodcasts.PODCAST_ACTION_BUTTONS);
        mModules.add(ListModuleMyPodcasts.PODCAST_RECENTS);
        mModules.add(ListModuleMyPodcasts.NEW_EPISODES_OF_PODCASTS);
        mModules.add(ListModuleMyPodcasts.ACTION_MODULE_MY_PODCASTS);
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

        MyPodcastsState that = (MyPodcastsState) o;
        // Order-sensitive: equal only when both lists hold the same modules in the same order.
        return Objects.equals(mModules, that.mModules);
    }

    public List<ListModuleMyPodcasts> getModules()
    {
        return mModules;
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
                .append("MyPodcastsState{")
                .append("mModules=")
                .append(mModules)
                .append('}')
                .toString();
    }
}
