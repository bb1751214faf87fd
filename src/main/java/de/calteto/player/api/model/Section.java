/*
 * Abstract base for a named list section with a numeric id; each subclass reports how many
 * elements it holds.
 */
package de.calteto.player.api.model;

public abstract class Section {

    public final String mHeader;
    public final long mId;

    public Section(String header, long id) {
        mHeader = header;
        mId = id;
    }

    public String getName() {
        return mHeader;
    }

    public abstract int getNumberOfElements();

    public long getId() {
        return mId;
    }
}
