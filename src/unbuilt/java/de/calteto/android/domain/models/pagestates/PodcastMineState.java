/*
 * Holds the fixed, ordered module list for the podcast "mine" page, built in the constructor;
 * equals, hashCode and toString all derive from that list.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PodcastMineState implements PageState {

    private final List<Module> mModules = new ArrayList<>();

    public PodcastMineState() {
        mModules.add(Module.PODCAST_BUTTONS);
        mModules.add(Module.PODCAST_RECENTS);
        mModules.add(Module.PODCASTS_EPISODES_OF_FAVOURITES);
        mModules.add(Module.ACTION_MODULE_MY_PODCASTS);
    }

    /**
     * The live internal list is returned, not a copy, so edits by a caller change how this
     * instance compares with others.
     */
    public List<Module> getModules() {
        return mModules;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodcastMineState that = (PodcastMineState) o;
        return Objects.equals(mModules, that.mModules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mModules);
    }

    @Override
    public String toString() {
        return "PodcastMineState{" +
                "mModules=" + mModules +
                '}';
    }
}
