/*
 * Reports two kinds of preroll ad event, a request and a shown ad, to a server through
 * RadioDeMetaApi, and reports shown ads to AccengageManager as well. Each server report subscribes
 * on the io scheduler and delivers its result on the main thread to an observer that only logs.
 * Each track method cancels its own earlier subscription before starting a new one, so at most one
 * request report and one shown report are pending at a time. unbind cancels both and clears the
 * fields.
 */
package de.calteto.android.tracking;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.RxUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Helper that tracks preroll ad events via our server.
 * <p>
 * A 'request' event is sent when a preroll ad request is fired.
 * <p>
 * A 'shown' event is sent when an ad has been displayed; this is also reported
 * via {@link AccengageManager}.
 */
public class PrerollAdsTracker {
    public static final String TAG = PrerollAdsTracker.class.getSimpleName();

    /**
     * Sent as the event code argument of pushPrerollEvent. The request report and the shown report
     * differ only in this code.
     */
    public static final String EVENT_PREROLL_TRACKING_REQUEST = "e_pr";
    public static final String EVENT_PREROLL_TRACKING_AD_SHOWN = "e_pa";

    public final RadioDeMetaApi mApi;
    public final RadioDeApi mRadioApi;
    public final String mPlayerType;
    public final AccengageManager mAccengageTrackingManager;

    /**
     * A new CompositeSubscription is built on every shown call because, in RxJava 1, a composite
     * that has been unsubscribed also unsubscribes anything added to it later.
     */
    public CompositeSubscription mSubsAdShown;
    public Subscription mSubAdRequest;


    public PrerollAdsTracker(final RadioDeMetaApi api, final RadioDeApi radioDeApi,
                             final String playerType, AccengageManager manager) {
        mApi = api;
        mRadioApi = radioDeApi;
        mPlayerType = playerType;
        mAccengageTrackingManager = manager;
    }

    /**
     * Tracks a preroll ad request.
     */
    public void trackPrerollAdRequest() {
        // A second request made before the first report finishes cancels that first report, so
        // only the latest one is delivered.
        RxUtils.safeUnsubscribe(mSubAdRequest);

        Timber.tag(TAG).d("trackPrerollAdRequest");
        // The timestamp is read on the calling thread when this method runs, not when the io
        // thread later sends the request.
        mSubAdRequest = mApi.pushPrerollEvent(EVENT_PREROLL_TRACKING_REQUEST,
                System.currentTimeMillis(), mPlayerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obsPreRollRequest);
    }

    /**
     * Tracks a preroll ad being shown.
     */
    public void trackPrerollAdShown() {
        RxUtils.safeUnsubscribe(mSubsAdShown);

        mSubsAdShown = new CompositeSubscription();

        //first track our backend
        Timber.tag(TAG).d("trackPrerollAdShown");
        mSubsAdShown.add(mApi.pushPrerollEvent(EVENT_PREROLL_TRACKING_AD_SHOWN,
                System.currentTimeMillis(), mPlayerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obsPreRollAdShown));

        //then report to accengage
        mAccengageTrackingManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_PRE_ROLL, "pre-roll-shown");
    }

    /**
     * After unbind the tracker can still be used, because the next track call creates new
     * subscriptions.
     */
    public void unbind() {
        RxUtils.safeUnsubscribe(mSubAdRequest);
        RxUtils.safeUnsubscribe(mSubsAdShown);
        mSubAdRequest = null;
        mSubsAdShown = null;
    }

    /*OBSERVERS*/
    public final Observer<Void> obsPreRollAdShown = new Observer<Void>() {
        @Override
        public void onCompleted() {
            Timber.tag(TAG).d("onCompleted() called");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
        }

        @Override
        public void onNext(Void aVoid) {
            Timber.tag(TAG).d("onNext() called with: aVoid = [" + aVoid + "]");
        }
    };

    public final Observer<Void> obsPreRollRequest = new Observer<Void>() {
        @Override
        public void onCompleted() {
            Timber.tag(TAG).d("onCompleted() called");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
        }

        @Override
        public void onNext(Void aVoid) {
            Timber.tag(TAG).d("onNext() called with: aVoid = [" + aVoid + "]");
        }
    };
}
