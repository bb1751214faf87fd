/*
 * Turns the sleep-timer provider's enabled flag and remaining-seconds countdown into TimerModel
 * values for the view. bind() combines the two streams and pushes each result into a
 * BehaviorSubject, which getModel() exposes. A subscriber that arrives late therefore receives the
 * latest model at once. unbind() stops the combining subscription, and the subject keeps its last
 * value.
 */
package de.calteto.android.viewmodel;

import de.calteto.android.content.SleepTimerProvider;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * This class binds the REMAINING TIMER's observables from {@link SleepTimerProvider}
 * to use this to create view updates as a {@link TimerModel}
 *
 */
public class TimerViewModel {
    public static final String TAG = TimerViewModel.class.getName();

    public static class TimerModel {
        public final boolean mIsEnabled;
        public final String mTimeRemaining;

        public TimerModel(boolean isEnabled, String timeRemaining) {
            mIsEnabled = isEnabled;
            mTimeRemaining = timeRemaining;
        }

        public boolean isEnabled() {
            return mIsEnabled;
        }

        public String getTimeRemaining() {
            return mTimeRemaining;
        }
    }

    /**
     * Holds the subscription that bind() creates; unbind() releases it.
     */
    public Subscription mSubscription;
    public final SleepTimerProvider mTimerProvider;
    /**
     * The subject is created empty, so getModel() emits nothing until bind() has combined a first
     * value from both sources.
     */
    public final BehaviorSubject<TimerModel> mTimerModelSubject;

    public TimerViewModel(SleepTimerProvider provider) {
        mTimerProvider = provider;
        mTimerModelSubject = BehaviorSubject.create();
    }

    public Observable<TimerModel> getModel() {
        return mTimerModelSubject;
    }

    public void bind() {
        // combineLatest emits only after both sources have emitted at least once, and from then on
        // whenever either changes. It pairs the latest flag with the remaining seconds, which
        // StringUtils formats into text.
        mSubscription = Observable.combineLatest(mTimerProvider.isSleepTimerEnabled(),
                mTimerProvider.getSleepTimerCountdown(),
                new Func2<Boolean, Long, TimerModel>() {
            @Override
            public TimerModel call(Boolean isEnabled, Long remainingSec) {
                return new TimerModel(isEnabled, StringUtils.formatRemainingTime(remainingSec));
            }
        }).onBackpressureBuffer()
        .subscribe(mTimerModelSubject);
    }

    public void unbind() {
        RxUtils.safeUnsubscribe(mSubscription);
    }
}
