/*
 * Fetches stations through mApi and delivers them on the Android main thread, reporting failures
 * through ErrorNotifier. Lookups by id and by subdomain are shared: while a request for a key is
 * in flight, its PublishSubject sits in a synchronized map, and further callers subscribe to that
 * same subject instead of calling the API again. The entry is removed when the first station
 * arrives or the request fails, so the next lookup for that key starts a fresh call. Podcast
 * episodes are fetched in pages of twenty and wrapped in a section with a localized header.
 */
package de.calteto.android.content;

import android.content.Context;
import android.util.Log;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.Station;
import de.calteto.android.api.rx.actions.ErrorHandlerAction;
import de.calteto.android.error.ErrorEvent;
import de.calteto.android.player.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StationProvider {

    private static final String TAG = StationProvider.class.getSimpleName();

    /**
     * Holds one entry per station id while its request is in flight; every map call goes through
     * the synchronized wrapper.
     */
    private final Map<Long, PublishSubject<Station>> mStationIdRequests = Collections.synchronizedMap(new LinkedHashMap<Long, PublishSubject<Station>>());

    /**
     * Same scheme as mStationIdRequests, keyed by the subdomain string.
     */
    private final Map<String, PublishSubject<Station>> mStationSubDomainRequests = Collections.synchronizedMap(new LinkedHashMap<String, PublishSubject<Station>>());

    private final Context mContext;

    private final RadioDeApi mApi;

    private final ErrorNotifier mErrorNotifier;

    private final PublishSubject<Station> mPodcastEpisodesSubject = PublishSubject.create();

    public StationProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {

        this.mContext = context;
        this.mApi = api;
        this.mErrorNotifier = errorNotifier;
    }

    /**
     * Returns only the observer's own subscription; unsubscribing it does not cancel the shared
     * API call, which keeps feeding the subject for other subscribers and for the cleanup action.
     */
    public Subscription getStationById(final long stationId, Observer<Station> observer) {

        Subscription subscription;
        PublishSubject<Station> stationRequest = mStationIdRequests.get(stationId);
        // A request for this id is already pending, so the observer joins it and receives the same
        // result without a second API call.
        if (stationRequest != null) {
            subscription = stationRequest.onBackpressureBuffer().subscribe(observer);
        } else {
            stationRequest = PublishSubject.create();
            // Registered before the call is made, so callers arriving while it runs join this
            // subject.
            mStationIdRequests.put(stationId, stationRequest);
            subscription = stationRequest
                    .onBackpressureBuffer()
                    .subscribe(observer);

            // Clean up of the backing map
            stationRequest
                    .onBackpressureBuffer()
                    .subscribe(
                            new Action1<Station>() {
                                @Override
                                public void call(Station station) {
                                    new StringBuilder()
                                            .append("getStationById()")
                                            .append(" - ")
                                            .append("StationId: ")
                                            .append(stationId)
                                            .append(" onCompleted() ")
                                            .append(Thread.currentThread().getName())
                                            .toString();
                                    // The first station ends sharing for this id; a later call
                                    // with the same id starts a new request.
                                    mStationIdRequests.remove(stationId);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG,
                                            new StringBuilder()
                                                    .append("getStationById()")
                                                    .append(" - ")
                                                    .append("StationId: ")
                                                    .append(stationId)
                                                    .append(" onError() ")
                                                    .append(Thread.currentThread().getName())
                                                    .toString(), throwable);
                                    // On failure the entry is dropped and the error reported
                                    // again. ErrorHandlerAction has usually reported it just
                                    // before, and makeApiError returns null for a repeat within
                                    // one second, which notify ignores.
                                    mStationIdRequests.remove(stationId);
                                    mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable));
                                }
                            }
                    );

            // Subscribed last because a PublishSubject hands items only to subscribers already
            // attached, so the observer and the cleanup above must be in place first. Errors pass
            // through ErrorHandlerAction before reaching the subject, and delivery moves to the
            // main thread.
            mApi.getStation(stationId)
                    .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(stationRequest);
        }
        return subscription;
    }

    /**
     * Page numbers start at 1 and each page spans 20 items: page 1 asks for 0 and 19 as bounds,
     * and page 3 asks for 40 and 59. Unlike station lookups, nothing here is shared between
     * callers.
     */
    public Subscription getPodcastsEpisodesByPodcastId(final long stationId, final int pageNumber, final long podcastId, Observer<PodcastEpisodeSection> observer) {

        return mApi
                .getPodcastEpisodes(stationId, (pageNumber - 1) * 20, pageNumber * 20 - 1)
                .map(new Func1<Station, PodcastEpisodeSection>() {
                    @Override
                    public PodcastEpisodeSection call(Station station) {
                        // Each page becomes a section with the localized other-episodes header,
                        // the given podcastId and the station's podcast URLs.
                        String header = mContext.getResources().getString(R.string.rde_label_otherEpisodes);
                        return new PodcastEpisodeSection(header, podcastId, station.getPodcastUrls());
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    public Subscription getStationBySubdomain(final String stationSubDomain, Observer<Station> observer) {

        Subscription subscription;
        PublishSubject<Station> stationRequest = mStationSubDomainRequests.get(stationSubDomain);
        // Joins a pending request for the same subdomain instead of calling the API again.
        if (stationRequest != null) {
            subscription = stationRequest.onBackpressureBuffer().subscribe(observer);
        } else {
            stationRequest = PublishSubject.create();
            mStationSubDomainRequests.put(stationSubDomain, stationRequest);
            subscription = stationRequest
                    .onBackpressureBuffer()
                    .subscribe(observer);

            // Clean up of the backing map
            stationRequest
                    .doOnNext(
                            new Action1<Station>() {
                                @Override
                                public void call(Station station) {
                                    new StringBuilder()
                                            .append("getStationById()")
                                            .append(" - ")
                                            .append("stationSubDomain: ")
                                            .append(stationSubDomain)
                                            .append(" onCompleted() ")
                                            .append(Thread.currentThread().getName())
                                            .toString();
                                    // Removed on the first station, so later lookups for this
                                    // subdomain start a new request.
                                    mStationSubDomainRequests.remove(stationSubDomain);
                                }
                            }
                    )
                    .doOnError(
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG,
                                            new StringBuilder()
                                                    .append("getStationById()")
                                                    .append(" - ")
                                                    .append("stationSubDomain: ")
                                                    .append(stationSubDomain)
                                                    .append(" onError() ")
                                                    .append(Thread.currentThread().getName())
                                                    .toString(), throwable);
                                    // This cleanup is built from doOnNext and doOnError followed
                                    // by onErrorResumeNext(empty) and a subscribe() without
                                    // arguments. The resume step turns the error into completion,
                                    // so that subscribe() does not raise
                                    // OnErrorNotImplementedException.
                                    mStationSubDomainRequests.remove(stationSubDomain);
                                    mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable));
                                }
                            }
                    )
                    .onErrorResumeNext(Observable.<Station>empty())
                    .onBackpressureBuffer()
                    .subscribe();

            // Started only after the observer and the cleanup are attached to the subject, as in
            // getStationById; delivery moves to the main thread.
            mApi.getStation(stationSubDomain)
                    .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(stationRequest);
        }
        return subscription;
    }

    /**
     * Not shared: each call subscribes to a fresh API request. A failure is reported through
     * ErrorNotifier and replaced by an empty completion, so subscribers see onCompleted without a
     * station instead of onError.
     */
    public Observable<Station> getStation(long stationId) {
        return mApi.getStation(stationId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Station>>() {
                    @Override
                    public Observable<? extends Station> call(Throwable throwable) {
                        mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable));
                        return Observable.empty();
                    }
                });
    }
}
