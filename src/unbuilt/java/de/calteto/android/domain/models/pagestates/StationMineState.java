/*
 * Holds the fixed, ordered module list for the station "mine" page, built in the constructor;
 * equals and hashCode depend on the list's contents and order.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StationMineState implements PageState {

    private final List<Module> mModules = new ArrayList<>();

    public StationMineState() {
        mModules.add(Module.STATIONS_MY_RECENTS);
        mModules.add(Module.STATIONS_MY_FAVOURITES);
        // HomeFragment has no case of its own for this module and logs it as unknown.
        mModules.add(Module.ACTION_STATION_NO_FAVORITES);
        mModules.add(Module.DISPLAY_ADVERTISEMENT);
    }

    /**
     * Returns the mutable internal list; callers that modify it change this instance's equality
     * and hash.
     */
    public List<Module> getModules() {
        return mModules;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StationMineState that = (StationMineState) o;
        return Objects.equals(mModules, that.mModules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mModules);
    }

    @Override
    public String toString() {
        return "StationMineState{" +
                "mModules=" + mModules +
                '}';
    }
}
