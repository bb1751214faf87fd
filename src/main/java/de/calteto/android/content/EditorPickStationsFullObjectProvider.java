/*
 * Provides editor's-pick stations as full Station objects, reusing the helpers inherited from
 * ListOfStationsFullObjectProvider. fetchEditorPickStations pushes a fresh API result through the
 * inherited subject helper and tells the caller only when it finishes or fails.
 * fetchOnceEditorPickStations returns a standalone stream that bypasses that helper. The class is
 * singleton-scoped.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

@Singleton
public final class EditorPickStationsFullObjectProvider extends ListOfStationsFullObjectProvider {

    public static final String TAG = EditorPickStationsFullObjectProvider.class.getName();


    @Inject
    public EditorPickStationsFullObjectProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchEditorPickStations(Observer apiObserver) {
        Timber.tag(TAG).d("Fetching editors pick " + Thread.currentThread().getName());

        // ignoreElements drops the list itself, so the observer gets only onCompleted or onError,
        // delivered on the main thread.
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getEditorPickStations()

        )
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(apiObserver);
    }

    public Observable<List<Station>> fetchOnceEditorPickStations() {

        return getApi(TAG).getEditorPickStations()
                .onErrorResumeNext(new Func1<Throwable, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(Throwable throwable) {
                        // Errors are reported to the notifier and replaced by an empty stream, so
                        // a subscriber sees completion with no list rather than an error.
                        mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                        return Observable.empty();
                    }
                });
    }

}
