/*
 * Runs paged searches for stations, podcasts or songs against the radio API and routes the results
 * through the publish subject inherited from SearchResultProvider. fetchSearchResults picks one of
 * three private query methods by searchType. It wraps the chosen observable with the superclass's
 * error handling and subject update, then subscribes the caller's observer. Because elements are
 * ignored before that subscription, the observer only learns whether the search completed or
 * failed. The results themselves reach whoever subscribed to getObservable() beforehand.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class SearchProvider extends SearchResultProvider {


    /**
     * Values accepted as searchType by fetchSearchResults; each one selects one of the three
     * private query methods.
     */
    public static final int SEARCH_TYPE_STATIONS = 0;
    public static final int SEARCH_TYPE_PODCASTS = 1;
    public static final int SEARCH_TYPE_SONGS = 2;

    public static final String TAG = SearchProvider.class.getSimpleName();


    @Inject
    public SearchProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }


    /**
     * sortType is converted with name() to the enum constant's name, which is the string the query
     * methods take; the returned Subscription lets the caller cancel the search.
     */
    public Subscription fetchSearchResults(String query, int countPerPage, int page,
                                RadioDeApi.SortType sortType, Observer callback, int searchType) {
        Timber.tag(TAG).d("Fetching search results: " + query + ", " + Thread.currentThread().getName());

        Observable<SearchResult> searchResultObservable = null;
        switch (searchType) {
            case SEARCH_TYPE_STATIONS:
                searchResultObservable = searchStationsByQuery(query, sortType.name(), page, countPerPage);
                break;
            case SEARCH_TYPE_PODCASTS:
                searchResultObservable = searchPodcastsByQuery(query, sortType.name(), page, countPerPage);
                break;
            case SEARCH_TYPE_SONGS:
                searchResultObservable = searchSongsByQuery(query, sortType.name(), page, countPerPage);
                break;
        }

        // ignoreElements drops every SearchResult after the superclass's doOnNext has pushed it
        // into the subject, so callback receives only onCompleted or onError, delivered on the
        // Android main thread.
        return updateSubjectAndHandleErrorsObservable(searchResultObservable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(callback);
    }


    /**
     * Each query method logs its arguments and returns the API observable for fetchSearchResults
     * to wrap and subscribe; the sort string is passed through unchanged.
     */
    private Observable<SearchResult> searchStationsByQuery(String query, String sortBy, int pageIndex,
                                                           int pageSize) {
        Timber.tag(TAG).d("searchStationsOnlyByQuery:%s  page:%d sizePerPage: %d", query, pageIndex, pageSize);
        return getApi(TAG).searchStationsOnlyByQuery(query, sortBy, pageIndex,
                pageSize);
    }


    private Observable<SearchResult> searchPodcastsByQuery(String query, String sortBy, int pageIndex,
                                                           int pageSize) {
        Timber.tag(TAG).d("searchPodcastsByQuery:%s  page:%d sizePerPage: %d", query, pageIndex, pageSize);
        return getApi(TAG).searchPodcastsByQuery(query, sortBy, pageIndex,
                pageSize);
    }


    private Observable<SearchResult> searchSongsByQuery(String query, String sortBy, int pageIndex,
                                                        int pageSize) {
        Timber.tag(TAG).d("searchSongsByQuery:%s  page:%d sizePerPage: %d", query, pageIndex, pageSize);
        return getApi(TAG).searchSongByQuery(query, sortBy, pageIndex,
                pageSize);
    }
}
