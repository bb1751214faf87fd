/*
 * Holds the fixed, ordered module list for the station discover page: a sponsored slot,
 * recommendations, an advertisement, top stations, highlights, a second advertisement and five tag
 * modules. Equality and hashing compare the lists element by element in order.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StationDiscoverState implements PageState {

    private final List<Module> mModules = new ArrayList<>();

    /**
     * If this list were passed to HomeFragment.loadModules, only STATIONS_TOP and
     * FIREBASE_HIGHLIGHTS would reach an add method; the others are skipped or logged as unknown
     * there.
     */
    public StationDiscoverState() {
        mModules.add(Module.SPONSORED);
        mModules.add(Module.STATIONS_RECOMMENDATIONS);

        mModules.add(Module.DISPLAY_ADVERTISEMENT);
        mModules.add(Module.STATIONS_TOP);

        mModules.add(Module.FIREBASE_HIGHLIGHTS);

        mModules.add(Module.ADVERTISEMENT_BTF);

        mModules.add(Module.TAGS_TOPICS);

        mModules.add(Module.TAGS_GENRES);
        mModules.add(Module.TAGS_CITIES);
        mModules.add(Module.TAGS_COUNTRIES);
        mModules.add(Module.TAGS_LANGUAGES);
    }

    public List<Module> getModules() {
        return mModules;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StationDiscoverState that = (StationDiscoverState) o;
        return Objects.equals(mModules, that.mModules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mModules);
    }

    @Override
    public String toString() {
        return "StationDiscoverState{" +
                "mModules=" + mModules +
                '}';
    }
}
