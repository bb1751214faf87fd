/*
 * Fetches editor's-pick stations and feeds them into the subject helpers inherited from
 * ListOfStationsProvider, in two shapes: lists passed through
 * StationToStationForPlayableItemMapper, and unmapped full Station lists. Both fetch methods give
 * the caller only completion or error, on the main thread. fetchOnceEditorPickStations instead
 * returns the raw list directly, turning API errors into an empty stream after reporting them.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

public final class EditorPickStationsProvider extends ListOfStationsProvider {

    public static final String TAG = EditorPickStationsProvider.class.getName();


    @Inject
    public EditorPickStationsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchEditorPickStations(Observer apiObserver) {
        Timber.tag(TAG).d("Fetching editors pick " + Thread.currentThread().getName());

        // The mapped and full variants go to different inherited helpers, and only this one passes
        // TAG along.
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getEditorPickStations()
                .map(new StationToStationForPlayableItemMapper()), TAG
        )
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(apiObserver);
    }

    public Subscription fetchEditorPickStationsFull(Observer apiObserver) {
        Timber.tag(TAG).d("Fetching editors pick " + Thread.currentThread().getName());

        // The same API call as above, but unmapped, so the full-station side receives the Station
        // objects as the API returns them.
        return updateSubjectAndHandleErrorsFullStationObservable(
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
                        // The error is reported and swallowed: a failing call completes empty, so
                        // callers must treat no emission as a failure.
                        mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                        return Observable.empty();
                    }
                });
    }

}
