/*
 * Section that holds a copied list of songs together with a type tag. Its element count follows
 * the song count, except that two songs count as three: 1 song gives 1, 2 give 3 and 5 give 5.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which represents a section for songs
 */
public class SongSection extends Section {
    public final List<Song> mSongs;
    public final SongSectionType mType;

    public SongSection(String name, long id, List<Song> songs, SongSectionType type) {
        super(name, id);
        // Copying keeps later changes to the caller's list out of this section.
        mSongs = new ArrayList<>();

        mSongs.addAll(songs);
        mType = type;
    }

    public SongSectionType getType() {
        return mType;
    }

    public List<Song> getSongs() {
        return mSongs;
    }

    @Override
    public int getNumberOfElements() {
        // a section with exactly two songs reports one extra element
        if (mSongs.size() == 2)
            return mSongs.size() + 1;
        else
            return mSongs.size();
    }
}
