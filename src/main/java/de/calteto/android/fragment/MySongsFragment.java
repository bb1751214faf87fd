/*
 * Lists the songs the user has bookmarked, in the sort order given to newInstance. fetch asks the
 * bookmark provider for SONG bookmarks, and subscribe turns the provider's stream into Song lists
 * handled by the parent's SongListObserver.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.player.api.model.Song;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

/**
 * Fragment that keeps track of what songs you have starred.
 */
public class MySongsFragment extends SongListFragment {

    public static MySongsFragment newInstance(BookmarkProvider.SortType sortType){
        MySongsFragment f = new MySongsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sort_type", sortType.ordinal());
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Subscription subscribe() {
        Observable<List<Song>> viewModelObservable = ListObservableTransformationUtils.transformBookmarksProviderToSongObservable(mBookmarksProvider.getObservable());
        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new SongListObserver());
    }

    @Override
    public void fetch() {
        mBookmarksProvider.fetchBookmarks(BookmarkProvider.BookmarksType.SONG, getSortType());
    }

    private BookmarkProvider.SortType getSortType(){
        // Reads back the ordinal written by newInstance by indexing values(), so both depend on
        // the same enum order.
        return BookmarkProvider.SortType.values()[getArguments().getInt("sort_type")];
    }
}
