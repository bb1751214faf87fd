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
 * Loads one page of stations for a language. The observer is told only that the request completed
 * or failed, not what it returned.
 */
public final class StationsByLanguageProvider extends SearchResultProvider
{
    public static final String TAG = StationsByLanguageProvider.class.getName();

    @Inject
    public StationsByLanguageProvider( Context appContext,
                                       RadioDeApi api,
                                       ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * Fetches a list of Stations by their <strong>language</strong> defined in the provided {@link Facets}
     *
     * @param pageSize the size of a page (number of API results per page)
     * @param pageNum  the index of the page to retrieve
     * @param facets   object that contains all FacetItems for this query
     * @param sort     the sorting order of the results
     * @param observer the observer notified when the request completes or fails
     * @return a Subscription to the Station API call
     */
    public Subscription fetchStationsByLanguage(
            final int pageSize,
            final int pageNum,
            @NonNull final Facets facets,
            @NonNull final RadioDeApi.SortType sort,
            @NonNull final Observer observer )
    {
        // The language uses the shared StationsByTagFacet key, like the city, country, genre and
        // topic providers.
        final String language = facets.getFacet( StationsByTagFacet.TAG );
        Timber.tag( TAG ).d( "Fetching stations by language: " + language + ", " + Thread.currentThread().getName() );

        // Every emitted item is discarded by ignoreElements. The remaining completion or error
        // signal is observed on the main thread.
        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).getStationsByLanguage( language, pageSize, pageNum, sort.name() ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }
}
