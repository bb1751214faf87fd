package de.calteto.android.viewmodel;

import android.content.Context;

import de.calteto.android.api.model.StrippedStationListTotalResults;
import de.calteto.android.api.rx.actions.SetNowPlayingWithTotalSearchResultsAction;
import de.calteto.android.api.rx.mappers.SearchResultToStationListWithTotalStationsMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemWithNumResultsMapper;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.SearchProvider;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Simple class that provides a {@link rx.Observable} for Search results, fetches them
 * and transforms them into a list of {@link de.calteto.player.api.model.StrippedStation}s.
 *
 */
public final class SearchViewModel {
    public static final String TAG = "SearchViewModel";
    public static final int SIZE_PER_PAGE = 100;

    public final SearchProvider mSearchProvider;
    public final NowPlayingByStationsProvider mNowPlayingByStationsProvider;
    public Context mContext;

    @Inject
    public SearchViewModel(Context con, SearchProvider searchProvider, NowPlayingByStationsProvider nowPlayingProvider) {
        mSearchProvider = searchProvider;
        mNowPlayingByStationsProvider = nowPlayingProvider;
        mContext = con;
    }

    /**
     * Delivery switches to the main thread before buffering. This requires a non-null search
     * provider, because getSearchResultsObservable returns null without one.
     */
    public Subscription subscribeToSearchResults(Observer<StrippedStationListTotalResults> observer) {
        return getSearchResultsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * To be called when a fetch is required, 20 results per page.
     * Any observers must call {@link #subscribeToSearchResults} to listen for search results as they come.
     */
    public Subscription fetchSearchResults(String query, int page, RadioDeApi.SortType sort,
                                           Observer observer, int searchType) {
        // Returns null when no provider was injected, so callers must accept a null Subscription.
        if (mSearchProvider != null) {
            // The page size passed to the provider is fixed at 20 here. Results arrive through the
            // provider's observable, not through this observer.
            return mSearchProvider.fetchSearchResults(query, 20, page, sort, observer, searchType);
        }
        return null;
    }

    /**
     * Get the observable of Search Results. Will map the results into
     * {@link de.calteto.player.api.model.StrippedStation}s and apply important transformations on them.
     */
    public Observable<StrippedStationListTotalResults> getSearchResultsObservable() {
        // Results carry the total count, so the mappers used here are the ones that keep it.
        if (mSearchProvider != null) {
            return mSearchProvider.getObservable()
                    .map(new SearchResultToStationListWithTotalStationsMapper())
                    .map(new StationToStationForPlayableItemWithNumResultsMapper())
                    .onBackpressureBuffer()
                    .doOnNext(new SetNowPlayingWithTotalSearchResultsAction(mNowPlayingByStationsProvider))
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Logged only. The error still terminates the stream for its
                            // subscribers.
                            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                        }
                    });
        } else {
            return null;
        }
    }
}
