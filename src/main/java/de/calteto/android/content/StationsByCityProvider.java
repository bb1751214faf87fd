package de.calteto.android.content;

import android.content.Context;
import androidx.annotation.NonNull;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Loads one page of stations for a city. The observer learns only whether the request finished or
 * failed, because every item is discarded before it.
 */
public final class StationsByCityProvider extends SearchResultProvider
{
    public static final String TAG = StationsByCityProvider.class.getName();

    @Inject
    public StationsByCityProvider( Context appContext,
                                   RadioDeApi api,
                                   ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * Fetches a list of Stations by their <strong>city</strong> defined in the provided {@link de.calteto.android.api.facets.Facets}
     *
     * @param pageSize the size of a page (number of API results per page)
     * @param pageNum  the index of the page to retrieve
     * @param facets   object that contains all FacetItems for this query
     * @param sort     the sorting order of the results
     * @param observer the observer notified when the request completes or fails
     * @return a Subscription to the Station API call
     */
    public Subscription fetchStationsByCity(
            final int pageSize,
            final int pageNum,
            @NonNull final Facets facets,
            @NonNull final RadioDeApi.SortType sort,
            @NonNull final Observer observer )
    {
        // The city is read under the shared StationsByTagFacet key. The country, genre, language
        // and topic providers read that same key.
        final String city = facets.getFacet( StationsByTagFacet.TAG );
        Timber.tag( TAG ).d( "Fetching stations by city: " + city + ", " + Thread.currentThread().getName() );

        // Items are dropped before the observer, and its callbacks run on the main thread.
        // Unsubscribing the returned Subscription cancels the request.
        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).getStationsByCity( city, pageSize, pageNum, sort.name() ) )
                        .ignoreElements()
                        .observeOn( AndroidSchedulers.mainThread() )
                        .onBackpressureBuffer()
                        .subscribe( observer );
    }
}
