package de.calteto.android.content;

import android.content.Context;
import androidx.annotation.NonNull;

import de.calteto.android.api.facets.Facets;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Loads one page of stations that match all facets together, unlike the providers that read a
 * single tag.
 */
public final class StationsByFacetsProvider extends SearchResultProvider
{
    public static final String TAG = StationsByFacetsProvider.class.getSimpleName();

    @Inject
    public StationsByFacetsProvider( Context appContext,
                                     RadioDeApi api,
                                     ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * Fetches a list of Stations based on the given parameters
     *
     * @param facets   object that contains all FacetItems for this query
     * @param pageSize the size of a page (number of API results per page)
     * @param pageNum  the index of the page to retrieve
     * @param sort     the sorting order of the results
     * @param observer the observer notified when the request completes or fails
     * @return a Subscription to the Station API call
     */
    public Subscription fetchStationsByFacets(
            @NonNull final Facets facets,
            final int pageSize,
            final int pageNum,
            @NonNull final RadioDeApi.SortType sort,
            @NonNull final Observer observer )
    {
        Timber.tag( TAG ).d( "Fetching stations by facets " + Thread.currentThread().getName() );

        // The argument order differs from the single-tag calls: sort comes first, then page
        // number, then page size. The observer gets only completion or error, on the main thread.
        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).searchStationsByFacets( facets.getAllFacets(), sort.name(), pageNum, pageSize, "" ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }
}
