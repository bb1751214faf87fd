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
 * Loads one page of stations for a topic. Results are discarded before the observer, which sees
 * only completion or error.
 */
public final class StationsByTopicProvider extends SearchResultProvider
{
    public static final String TAG = StationsByTopicProvider.class.getName();

    @Inject
    public StationsByTopicProvider( Context appContext,
                                    RadioDeApi api,
                                    ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * Fetches a list of Stations by their <strong>topic</strong> defined in the provided {@link Facets}
     *
     * @param pageSize the size of a page (number of API results per page)
     * @param pageNum  the index of the page to retrieve
     * @param facets   object that contains all FacetItems for this query
     * @param sort     the sorting order of the results
     * @param observer the observer notified when the request completes or fails
     * @return a Subscription to the Station API call
     */
    public Subscription fetchStationsByTopic(
            final int pageSize,
            final int pageNum,
            @NonNull final Facets facets,
            @NonNull final RadioDeApi.SortType sort,
            @NonNull final Observer observer )
    {
        // The topic is read under StationsByTagFacet.TAG, the same key that the city, country,
        // genre and language providers read.
        final String topic = facets.getFacet( StationsByTagFacet.TAG );
        Timber.tag( TAG ).d( "Fetching stations by topic: " + topic + ", " + Thread.currentThread().getName() );

        // The observer's callbacks run on the main thread after ignoreElements has dropped every
        // item. Unsubscribing the returned Subscription cancels the call.
        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).getStationsByTopic( topic, pageSize, pageNum, sort.name() ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }
}
