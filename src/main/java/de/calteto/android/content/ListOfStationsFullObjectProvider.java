/*
 * Base for providers that hand out lists of full Station objects. An API request passed through
 * updateSubjectAndHandleErrorsObservable pushes each emitted list into a shared PublishSubject
 * once it is subscribed. getObservable exposes that subject and drops items under backpressure.
 * Failures go only to ErrorHandlerAction and Crashlytics, so subject subscribers never see an
 * error.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class ListOfStationsFullObjectProvider extends BaseProvider {

  public static final String TAG = ListOfStationsFullObjectProvider.class.getName();

  /**
   * A PublishSubject does not replay, so a subscriber receives only the lists emitted after it
   * subscribed.
   */
  public PublishSubject<List<Station>> mPublishSubject;

  public ListOfStationsFullObjectProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
    super(context, api, notifier);

    mPublishSubject = PublishSubject.create();
  }

  @Override
  public Observable<List<Station>> getObservable() {
    return mPublishSubject.onBackpressureDrop();
  }

  public Observable<List<Station>> updateSubjectAndHandleErrorsObservable(Observable<List<Station>> apiObservable) {
    // Nothing runs until the returned observable is subscribed, and the subscriber itself still
    // receives both the list and any error.
    return apiObservable.doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
        .doOnNext(new Action1<List<Station>>() {
          @Override
          public void call(List<Station> stations) {
            Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
            mPublishSubject.onNext(stations);
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
          }
        });
  }
}
