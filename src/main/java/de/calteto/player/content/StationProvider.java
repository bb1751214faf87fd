/*
 * Loads stations through RadioDeApi by numeric id or by subdomain and merges concurrent requests
 * for the same key. The first caller creates a PublishSubject and stores it in a synchronized map.
 * It subscribes its observer and a cleanup subscriber, then connects the API call to the subject.
 * Later callers join that subject until the first station or error removes the entry. Failures are
 * reported through ErrorNotifier. Podcast episode pages are fetched without sharing, and
 * getStation returns a stream whose errors end it empty.
 */
package de.calteto.player.content;

import android.content.Context;

import de.calteto.android.player.R;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.error.ErrorEvent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class StationProvider {
    public final static String TAG = StationProvider.class.getSimpleName();

    // dependencies
    public final Context mContext;
    public final RadioDeApi mApi;
    public final ErrorNotifier mErrorNotifier;

    /**
     * Each key maps to the subject of its pending request. The synchronized wrapper makes each
     * single get, put or remove atomic.
     */
    public final Map<Long, PublishSubject<Station>> mStationIdRequests = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, PublishSubject<Station>> mStationSubDomainRequests = Collections.synchronizedMap(new LinkedHashMap<>());
    public final PublishSubject<Station> mPodcastEpisodesSubject = PublishSubject.create();

    public StationProvider(final Context context, final RadioDeApi api, final ErrorNotifier errorNotifier) {
        mContext = context;
        mApi = api;
        mErrorNotifier = errorNotifier;
    }

    public Subscription getStationById(final long stationId, final Observer<Station> observer) {
        PublishSubject<Station> subject = mStationIdRequests.get(stationId);
        // A joining observer gets whatever the shared subject emits after it subscribes. The entry
        // is removed on the first station, so joiners only ever see pending requests.
        if (null != subject) {
            Timber.tag(TAG).d("getStationById() - Joining inflight request");
            return subject.onBackpressureBuffer().subscribe(observer);
        }

        PublishSubject<Station> publishSubject = PublishSubject.create();
        // The subject is registered before the API call starts, so calls for the same id that
        // arrive while it is pending find it.
        mStationIdRequests.put(stationId, publishSubject);

        // The caller's observer subscribes before the API call is connected, because a
        // PublishSubject does not replay earlier emissions.
        final Subscription subscription = publishSubject.onBackpressureBuffer().subscribe(observer);
        // The cleanup runs on the first station, not on completion, and also on error, so the next
        // call for this id queries again. Giving an error action also keeps RxJava from raising
        // OnErrorNotImplementedException for this subscriber.
        publishSubject.onBackpressureBuffer().subscribe(
                station -> {
                    Timber.tag(TAG).d("getStationById() - StationId: " + stationId + " onCompleted() " + Thread.currentThread().getName());
                    mStationIdRequests.remove(stationId);
                },
                throwable -> {
                    Timber.tag(TAG).e(throwable, "getStationById() - StationId: %s onError() in: %s", stationId, Thread.currentThread().getName());
                    mStationIdRequests.remove(stationId);
                    mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                });

        Timber.tag(TAG).d("getStationById() - Querying API");
        // observeOn moves the subject's emissions, and with them the observers and the map
        // removal, to the main thread.
        mApi.getStation(stationId)
            .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureBuffer()
            .subscribe(publishSubject);

        // Only the caller's subscription is returned, so unsubscribing it leaves the cleanup
        // subscriber and the API request running.
        return subscription;
    }

    public Subscription getPodcastsEpisodesByPodcastId(final long stationId, final int podcastPage, final long podcastId, final Observer<PodcastEpisodeSection> observer) {
        Timber.tag(TAG).d("getPodcastsEpisodesByPodcastId() - Querying API");
        // Pages start at 1 and hold 20 items with an inclusive end offset. For example, page 1
        // asks for 0 to 19 and page 3 for 40 to 59.
        return mApi.getPodcastEpisodes(stationId, (podcastPage - 1) * 20, (podcastPage * 20) - 1)
                .map(
                        stationModel -> {
                            String otherEpisodesTitle = mContext.getResources().getString(R.string.rde_label_otherEpisodes);
                            return new PodcastEpisodeSection(otherEpisodesTitle, podcastId, stationModel.getPodcastUrls());
                        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer); // Do not publish into to subject
    }

    /**
     * Mirrors getStationById, keyed by subdomain in its own map, so an id request and a subdomain
     * request for one station are never merged.
     */
    public Subscription getStationBySubdomain(final String stationSubDomain, final Observer<Station> observer) {
        PublishSubject<Station> subject = mStationSubDomainRequests.get(stationSubDomain);
        if (null != subject) {
            Timber.tag(TAG).d("getStationById() - Joining inflight request");
            return subject.onBackpressureBuffer().subscribe(observer);
        }

        PublishSubject<Station> publishSubject = PublishSubject.create();
        mStationSubDomainRequests.put(stationSubDomain, publishSubject);

        final Subscription subscription = publishSubject.onBackpressureBuffer().subscribe(observer);
        publishSubject.onBackpressureBuffer().subscribe(
                station -> {
                    Timber.tag(TAG).d("getStationById() - stationSubDomain: " + stationSubDomain + " onCompleted() " + Thread.currentThread().getName());
                    mStationSubDomainRequests.remove(stationSubDomain);
                },
                throwable -> {
                    Timber.tag(TAG).e(throwable, "getStationById() - StationSubDomain: %s onError in: %s", stationSubDomain, Thread.currentThread().getName());
                    mStationSubDomainRequests.remove(stationSubDomain);
                    mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                });

        Timber.tag(TAG).d("getStationById() - Querying API");
        mApi.getStation(stationSubDomain)
            .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureBuffer()
            .subscribe(publishSubject);

        return subscription;
    }

    /**
     * Not shared with the in-flight maps. Items the subscriber has not requested are dropped. Any
     * error is reported and then turned into a plain completion, so subscribers never see onError.
     */
    public Observable<Station> getStation(final long stationId) {
        return mApi.getStation(stationId)
                .onBackpressureDrop()
                .onErrorResumeNext(throwable -> {
                    mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                    return Observable.empty();
                });
    }
}
