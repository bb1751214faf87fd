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
 * Loads one page of stations for a country. The observer sees only completion or error, never the
 * stations themselves.
 */
public final class StationsByCountryProvider extends SearchResultProvider
{
    public static final String TAG = StationsByCountryProvider.class.getName();

    @Inject
    public StationsByCountryProvider( Context appContext,
                                      RadioDeApi api,
                                      ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * Fetches a list of Stations by their <strong>country</strong> defined in the provided {@link Facets}
     *
     * @param pageSize the size of a page (number of API results per page)
     * @param pageNum  the index of the page to retrieve
     * @param facets   object that contains all FacetItems for this query
     * @param sort     the sorting order of the results
     * @param observer the observer notified when the request completes or fails
     * @return a Subscription to the Station API call
     */
    public Subscription fetchStationsByCountry(
            final int pageSize,
            final int pageNum,
            @NonNull final Facets facets,
            @NonNull final RadioDeApi.SortType sort,
            @NonNull final Observer observer )
    {
        // The country comes from the same StationsByTagFacet key that the city, genre, language
        // and topic providers use.
        final String country = facets.getFacet( StationsByTagFacet.TAG );
        Timber.tag( TAG ).d( "Fetching stations by country: " + country + ", " + Thread.currentThread().getName() );

        // ignoreElements discards every result before the observer. observeOn then moves
        // completion and error delivery to the main thread.
        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).getStationsByCountry( country, pageSize, pageNum, sort.name() ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }
}
