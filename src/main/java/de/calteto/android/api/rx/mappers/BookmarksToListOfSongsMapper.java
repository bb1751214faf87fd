package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Song;
import de.calteto.player.exceptions.SectionIsEmptyException;

import java.util.List;

import rx.functions.Func1;

/**
 * A mapper which maps the Bookmarks to a list of songs. If the bookmarks or
 * getSongBookmarks is null or there are 0 songs in the list a SectionIsEmptyException will be thrown.
 */
public class BookmarksToListOfSongsMapper implements Func1<Bookmarks, List<Song>> {

    @Override
    public List<Song> call(Bookmarks bookmarks) {
        // An empty song list becomes an error for the subscriber instead of an empty emission. The
        // size check needs getSongs() to be non-null.
        if (bookmarks == null || bookmarks.getSongBookmarks() == null || bookmarks.getSongBookmarks().getSongs().size() == 0) {
            throw new SectionIsEmptyException();
        } else {
            return bookmarks.getSongBookmarks().getSongs();
        }
    }
}
