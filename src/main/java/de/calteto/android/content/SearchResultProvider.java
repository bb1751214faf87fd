/*
 * Base for search providers that pushes API search results into one shared PublishSubject.
 * Subclasses pass their API observable to updateSubjectAndHandleErrorsObservable, which reports
 * errors, forwards each result to the subject and logs error messages. Listeners subscribe through
 * getObservable(). A PublishSubject replays nothing, so a listener only sees results emitted after
 * it subscribed.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class SearchResultProvider extends BaseProvider {

    public static final String TAG = SearchResultProvider.class.getName();


    /**
     * Shared by every search started through this instance, so results of different queries arrive
     * on the same stream.
     */
    public PublishSubject<SearchResult> mPublishSubject = PublishSubject.create();


    public SearchResultProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }


    @Override
    public Observable<SearchResult> getObservable() {
        // onBackpressureDrop discards results that a slow subscriber has not requested instead of
        // buffering them.
        return mPublishSubject.onBackpressureDrop();
    }


    /**
     * The returned observable still emits each result and the original error, because the doOn
     * steps only add side effects; nothing runs until the caller subscribes. On error,
     * ErrorHandlerAction runs first, then the Crashlytics log.
     */
    public Observable<SearchResult> updateSubjectAndHandleErrorsObservable(
            Observable<SearchResult> apiObservable) {
        return apiObservable
                .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
                .onBackpressureBuffer()
                .doOnNext(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult station) {
                        Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
                        mPublishSubject.onNext(station);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Skips the Crashlytics event when either the throwable or its message is
                        // null.
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                        }
                    }
                });


    }
}
