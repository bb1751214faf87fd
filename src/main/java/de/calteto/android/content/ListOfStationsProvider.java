/*
 * Base for providers that serve station lists in two forms, stripped and full, each through its
 * own PublishSubject. Each of the two update methods wraps an API request and reports its errors
 * through ErrorHandlerAction. It then drops every station with nothing to play, buffers under
 * backpressure, and pushes the filtered list into the matching subject once subscribed. Readers
 * use getObservable or getObservableFullStation, which drop items they cannot keep up with.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class ListOfStationsProvider extends BaseProvider {

  public static final String TAG = ListOfStationsProvider.class.getSimpleName();

  /**
   * Stripped and full lists are published separately, so a subscriber to one subject never
   * receives updates sent by the other update method.
   */
  public PublishSubject<List<StrippedStation>> mPublishSubject;
  public PublishSubject<List<Station>> mPublishSubjectFullStation;

  public ListOfStationsProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
    super(context, api, notifier);

    mPublishSubject = PublishSubject.create();
    mPublishSubjectFullStation = PublishSubject.create();
  }

  @Override
  public Observable<List<StrippedStation>> getObservable() {
    return mPublishSubject.onBackpressureDrop();
  }

  public Observable<List<Station>> getObservableFullStation() {return mPublishSubjectFullStation.onBackpressureDrop();
  }

  public Observable<List<StrippedStation>> updateSubjectAndHandleErrorsObservable(Observable<List<StrippedStation>> apiObservable,
                                                                                  String calledClassName) {
    // The caller's class name is appended to the tag after a tab, so a reported error shows which
    // subclass made the request.
    return apiObservable.doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG + "\t" + calledClassName))
        .map(new Func1<List<StrippedStation>, List<StrippedStation>>() {
          @Override public List<StrippedStation> call(List<StrippedStation> strippedStations) {
            Iterator<StrippedStation> iter = strippedStations.iterator();
            // Removals are collected first and applied after the loop, because changing the list
            // with removeAll while the iterator is open would throw
            // ConcurrentModificationException.
            List<StrippedStation> toBeRemoved = new ArrayList<>();

            StrippedStation station;
            while(iter.hasNext()) {
              station = iter.next();
              if (station.isPodcast()) {
                if (station.getPodcastsUrls().size() == 0) {
                  toBeRemoved.add(station);
                }
              }
              else {
                if (station.getStreamUrls().size() == 0) {
                  toBeRemoved.add(station);
                }
              }
            }

            // The input list is changed in place and the same instance is returned, so the
            // upstream list object itself loses the filtered stations.
            strippedStations.removeAll(toBeRemoved);

            return strippedStations;
          }
        })
        .onBackpressureBuffer()
        .doOnNext(new Action1<List<StrippedStation>>() {
          @Override
          public void call(List<StrippedStation> stations) {
            Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
            mPublishSubject.onNext(stations);
          }
        });
  }

  public Observable<List<Station>> updateSubjectAndHandleErrorsFullStationObservable(Observable<List<Station>> apiObservable) {
    // Applies the same filter as the stripped variant to full Station objects, uses a fixed tag
    // suffix, and sends its results to the full-station subject.
    return apiObservable.doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG + "\tupdateSubjectAndHandleErrorsFullStationObservable"))
        .map(new Func1<List<Station>, List<Station>>() {
          @Override public List<Station> call(List<Station> stations) {
            Iterator<Station> iter = stations.iterator();
            List<Station> toBeRemoved = new ArrayList<>();

            Station station;
            while(iter.hasNext()) {
              station = iter.next();
              if (station.isPodcast()) {
                if (station.getPodcastUrls().size() == 0) {
                  toBeRemoved.add(station);
                }
              }
              else {
                if (station.getStreamUrls().size() == 0) {
                  toBeRemoved.add(station);
                }
              }
            }

            stations.removeAll(toBeRemoved);

            return stations;
          }
        })
        .onBackpressureBuffer()
        .doOnNext(new Action1<List<Station>>() {
          @Override
          public void call(List<Station> stations) {
            Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
            mPublishSubjectFullStation.onNext(stations);
          }
        });
  }

}
