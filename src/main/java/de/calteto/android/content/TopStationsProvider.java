package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Loads pages of the top stations. The stations reach subscribers of getObservable(); the
 * observer of a fetch only learns of completion or failure.
 */
public final class TopStationsProvider extends SearchResultProvider
{
    public static final String TAG = TopStationsProvider.class.getName();

    @Inject
    public TopStationsProvider( Context appContext,
                                RadioDeApi api,
                                ErrorNotifier errorNotifier )
    {
        super( appContext, api, errorNotifier );
    }

    /**
     * @param pageSize the number of stations per page
     * @param pageNum  the index of the page to retrieve, starting at 1
     * @param observer the observer notified on the main thread when the request completes or fails
     * @return a Subscription to the API call
     */
    public Subscription fetchTopStations( final int pageSize,
                                         final int pageNum,
                                         final Observer observer )
    {
        Timber.tag( TAG ).d( "Fetching top stations " + Thread.currentThread().getName() );

        return updateSubjectAndHandleErrorsObservable(
                getApi( TAG ).getTopStations( pageSize, pageNum ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }
}
