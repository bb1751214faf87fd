/*
 * Fetches and saves the user's recent search terms through the API and republishes each resulting
 * list on one PublishSubject, which getObservable exposes to any number of listeners.
 * fetchRecentSearchTerms and saveRecentSearchTerm both push lists into that subject as a side
 * effect. Both then drop the items with ignoreElements, so the Observer passed to them hears only
 * completion or failure, delivered on the main thread. Listeners must subscribe to getObservable
 * before a fetch or save emits, because a PublishSubject replays nothing to late subscribers.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Content provider for recent search terms
 */
public final class RecentSearchTermProvider extends BaseProvider
{
    public static final String TAG = RecentSearchTermProvider.class.getName();
    /**
     * Shared sink for both fetch and save results; the constructor creates one for each provider
     * instance.
     */
    public PublishSubject< List< String > > mPublishSubject;

    @Inject
    public RecentSearchTermProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );

        mPublishSubject = PublishSubject.create();
    }

    @Override
    public Observable< List< String > > getObservable()
    {
        // Drop rather than buffer: a listener that cannot keep up misses lists emitted while it is
        // behind instead of queueing them.
        return mPublishSubject.onBackpressureDrop();
    }

    public Subscription fetchRecentSearchTerms( Observer observer )
    {
        Timber.tag(TAG).d("fetching search terms");

        // Errors go first to ErrorHandlerAction, then to the crash log with the throwable's
        // message; doOnError does not swallow them, so the Observer still receives onError.
        return getApi( TAG ).getSearchTerms()
                .doOnError( new ErrorHandlerAction( mContext, mErrorNotifier, TAG ) )
                .onBackpressureBuffer().doOnNext( new Action1< List< String > >()
        {
            @Override
            public void call( List< String > items )
            {
                Timber.tag(TAG).d( "onNext() - update subject " + Thread.currentThread().getName() );
                // only the five most recent terms are published
                if (items.size() > 5) {
                    // For example, eight terms publish subList(0, 5), the elements at indices 0
                    // through 4; subList is a view backed by the API's list, not a copy.
                    List<String> lastsearches = items.subList(0, 5);
                    mPublishSubject.onNext(lastsearches);
                } else {
                    mPublishSubject.onNext( items );
                }
            }
        } ).doOnError( new Action1< Throwable >()
        {
            @Override
            public void call( Throwable throwable )
            {
                CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
            }
        } ).ignoreElements().observeOn( AndroidSchedulers.mainThread() ).onBackpressureBuffer().subscribe( observer );
    }

    public Subscription saveRecentSearchTerm( String searchTerm, Observer observer )
    {
        Timber.tag(TAG).d("saveRecentSearchTerm() - term: " + searchTerm);

        // The API's reply to adding a term is published whole, with no five-term cap, so after a
        // save listeners may see a longer list than a fetch produces.
        return getApi( TAG ).addSearchTerm(searchTerm)
                .doOnError( new ErrorHandlerAction( mContext, mErrorNotifier, TAG ) )
                .onBackpressureBuffer().doOnNext( new Action1< List< String > >()
                {
                    @Override
                    public void call( List< String > items )
                    {
                        Timber.tag(TAG).d( "onNext() - update subject " + Thread.currentThread().getName() );
                        mPublishSubject.onNext( items );
                    }
                } ).doOnError( new Action1< Throwable >()
                {
                    @Override
                    public void call( Throwable throwable )
                    {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                } ).ignoreElements().observeOn( AndroidSchedulers.mainThread() ).onBackpressureBuffer().subscribe( observer );
    }
}
