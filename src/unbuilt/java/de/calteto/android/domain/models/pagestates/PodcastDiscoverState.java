/*
 * Holds the fixed, ordered module list for the podcast discover page, built once in the
 * constructor. Equality and hashing follow the list, including its order, so two fresh instances
 * are equal.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PodcastDiscoverState implements PageState {
    private final List<Module> mModules = new ArrayList<>();

    /**
     * The order of these additions is the order getModules reports.
     */
    public PodcastDiscoverState() {
        mModules.add(Module.SPONSORED);
        mModules.add(Module.PODCASTS_OF_LOCAL_STATIONS);
        mModules.add(Module.PODCASTS_TOP);
        mModules.add(Module.DISPLAY_ADVERTISEMENT);
        mModules.add(Module.PODCAST_PLAYLISTS);
        mModules.add(Module.PODCAST_RECOMMENDATIONS);
        mModules.add(Module.TAGS_CATEGORIES);
        mModules.add(Module.TAGS_LANGUAGES);
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this state and its
     * equals and hashCode.
     */
    public List<Module> getModules() {
        return mModules;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodcastDiscoverState that = (PodcastDiscoverState) o;
        return Objects.equals(mModules, that.mModules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mModules);
    }

    @Override
    public String toString() {
        return "PodcastDiscoverState{" +
                "mModules=" + mModules +
                '}';
    }
}
