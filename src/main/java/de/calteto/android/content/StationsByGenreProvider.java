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
 * Loads one page of stations for a genre. Items never reach the observer; only completion or
 * failure does.
 */
public final class StationsByGenreProvider extends SearchResultProvider
{
    public static final String TAG = StationsByGenreProvider.class.getName();

    @Inject
    public StationsByGenreProvider( Context appContext,
                                    RadioDeApi api,
                                    ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * Fetches a list of Stations by their <strong>genre</strong> defined in the provided {@link Facets}
     *
     * @param pageSize the size of a page (number of API results per page)
     * @param pageNum  the index of the page to retrieve
     * @param facets   object that contains all FacetItems for this query
     * @param sort     the sorting order of the results
     * @param observer the observer notified when the request completes or fails
     * @return a Subscription to the Station API call
     */
    public Subscription fetchStationsByGenre(
            final int pageSize,
            final int pageNum,
            @NonNull final Facets facets,
            @NonNull final RadioDeApi.SortType sort,
            @NonNull final Observer observer )
    {
        // The genre is read under StationsByTagFacet.TAG, the same key the city, country, language
        // and topic providers read.
        final String genre = facets.getFacet( StationsByTagFacet.TAG );
        Timber.tag( TAG ).d( "Fetching stations by genre: " + genre + ", " + Thread.currentThread().getName() );

        // After ignoreElements the observer receives no items. Its completion and error callbacks
        // run on the main thread.
        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).getStationsByGenre( genre, pageSize, pageNum, sort.name() ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }
}
