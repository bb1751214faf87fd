/*
 * Extracts the station list from bookmarks as an RxJava Func1, giving an immutable empty list when
 * the bookmarks or their station part is null.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Station;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public class BookmarksToListOfStationsMapper implements Func1<Bookmarks, List<Station>> {

    @Override
    public List<Station> call(Bookmarks bookmarks) {
        if (bookmarks == null || bookmarks.getStationBookmarks() == null)
            return Collections.emptyList();
        else
            return bookmarks.getStationBookmarks().getStations();
    }
}
