/*
 * Fetches what is now playing on a set of stations and merges concurrent calls for the same
 * station ids into one API request. The first caller registers a PublishSubject under its id list
 * and subscribes its observer and a cleanup subscriber. It then starts the API call with the
 * subject as its target. Later callers with an equal list only subscribe to that subject, and the
 * map entry is dropped as soon as the API emits, completes or fails.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Notification;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public final class NowPlayingByStationsProvider {

  public static final String TAG = NowPlayingByStationsProvider.class.getName();

  public final Context mContext;

  public final RadioDeApi mApi;
  public final ErrorNotifier mErrorNotifier;

  /**
   * Keys compare by List equality, so [1, 2] and [2, 1] are separate requests; the map is
   * synchronized because entries are removed from both the main thread and the computation thread.
   */
  public final Map<List<Long>, PublishSubject<NowPlayingByStations>> mRequests =
      Collections.synchronizedMap(new LinkedHashMap<>());

  public NowPlayingByStationsProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
    mContext = context;
    mApi = api;
    mErrorNotifier = notifier;
  }

  public Subscription getNowPlayingByStations(final List<Long> stationIds, int numberOfTitles,
                                              Observer<NowPlayingByStations> apiObserver) {
    // Check for in-flight request and just return that one
    PublishSubject<NowPlayingByStations> request = mRequests.get(stationIds);
    if (request != null) {
      Timber.tag(TAG).d("getStationById() - Joining inflight request");
      return request.onBackpressureBuffer()
          .subscribe(apiObserver);
    }

    request = PublishSubject.create();
    mRequests.put(stationIds, request);

    // The caller subscribes before the API call starts, because a PublishSubject does not replay
    // and an early result would otherwise be missed.
    Subscription subscription = request.onBackpressureBuffer()
        .subscribe(apiObserver);
    // Removes the finished request from the in-flight map
    request.observeOn(Schedulers.computation())
        .onBackpressureBuffer()
        .subscribe(new Action1<NowPlayingByStations>() {
                     @Override
                     public void call(final NowPlayingByStations station) {
                       Timber.tag(TAG).d("getNowPlaying() - StationId: "
                                                 + stationIds + " onCompleted() " + Thread.currentThread().getName());
                       mRequests.remove(stationIds);
                     }
                   },
            new Action1<Throwable>() {
              @Override
              public void call(final Throwable throwable) {
                Timber.tag(TAG).w(throwable, "getNowPlaying() - StationId: "
                    + stationIds + " onError() "
                    + Thread.currentThread().getName());
                mRequests.remove(stationIds);

                // Errors are reported here once per request, not once for each joined observer.
                mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
              }
            });

    Timber.tag(TAG).d("getNowPlaying() - Querying API");
    // The id list is turned into a comma-separated query value: [12, 34] prints as "[12, 34]" and
    // becomes "12, 34", with the space kept.
    mApi.getNowPlayingByStations(stationIds.toString().replace("[", "").replace("]", ""), numberOfTitles)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnEach(new Action1<Notification<? super NowPlayingByStations>>() {
          @Override
          public void call(final Notification<? super NowPlayingByStations> notification) {
            // Runs on the main thread for every item, error and completion before the subject
            // forwards it, so from then on a new call for the same ids starts a fresh request.
            mRequests.remove(stationIds);
          }
        })
        .onBackpressureBuffer()
        .subscribe(request);

    // Unsubscribing this only detaches the caller's observer; the API call and the cleanup
    // subscriber keep running.
    return subscription;
  }
}
