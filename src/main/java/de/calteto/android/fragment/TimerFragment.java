/*
 * Drives the sleep timer settings screen: an on/off switch, a spinner of durations and a
 * remaining-time label. Views are bound in onCreateView and dependencies are injected in
 * onActivityCreated. onResume subscribes to three streams and onPause drops them all. The
 * initial-duration stream selects the spinner row, the enabled stream calls setViewState, which
 * reattaches the listeners that forward user changes to SleepTimerProvider, and the view-model
 * stream updates the remaining-time label. Durations are stored in minutes and converted to
 * seconds before they reach the provider.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Fragment for enabling and disabling the sleep timer.
 * @see de.calteto.android.content.SleepTimerProvider
 */
public class TimerFragment extends BaseTrackingFragment {
    public static final String TAG = TimerFragment.class.getName();
    /**
     * Durations in minutes. Spinner rows are built from this array in order, so a spinner position
     * is an index into it.
     */
    public static final int[] TIME_CHOICES = {
            5,
            10,
            15,
            30,
            45,
            60,
            90,
            120, };
    @Inject
    public SleepTimerProvider mSleepTimerProvider;
    @Inject
    public TimerViewModel     mTimerViewModel;
    public SwitchCompat mEnableTimerSwitch;
    public ViewGroup mTimerDurationContainer;
    public Spinner mTimerDurationSpinner;
    public TextView mTimerDurationText;
    public TextView mTvTimeRemaining;
    public CompositeSubscription mTimerSubscriptions;
    /**
     * Counts view-model emissions since the last toggle of the switch. The first emission after a
     * reset leaves the remaining-time label blank.
     */
    public int mCount = 0;

    public TimerFragment() {
    }

    public static TimerFragment newInstance() {
        TimerFragment fragment = new TimerFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so mSleepTimerProvider and mTimerViewModel are ready only after
        // this call and must not be used in onCreateView.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_timer, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mEnableTimerSwitch = (SwitchCompat) view.findViewById(R.id.switch_activateTimer);
        mTimerDurationContainer = (ViewGroup) view.findViewById(R.id.container_timerDuration);
        mTimerDurationSpinner = (Spinner) view.findViewById(R.id.spinner_changeTimerDuration);
        mTimerDurationText = (TextView) view.findViewById(R.id.timer_duration);
        mTvTimeRemaining = (TextView) view.findViewById(R.id.tvTimeRemaining);
        // buildSpinnerAdapter returns null when no context is attached, in which case the spinner
        // has no rows.
        mTimerDurationSpinner.setAdapter(buildSpinnerAdapter());
        // The duration controls start disabled and are enabled only when the enabled stream
        // reports true.
        ViewUtils.setEnabledContainer(mTimerDurationContainer, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh CompositeSubscription is needed on each resume, because the one unsubscribed in
        // onPause would immediately unsubscribe anything added to it.
        mTimerSubscriptions = new CompositeSubscription();
        mTimerSubscriptions.add(mSleepTimerProvider.getInitialSleepTimerDuration()
                                                   .doOnError(throwable -> Timber.w(throwable,
                                                                                    "Error in " +
                                                                                            "sleep timer creation"))
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .onBackpressureBuffer()
                                                   .subscribe(initialTimerDurationSec -> {
                                                       // positionOf maps the stored seconds to a row, for
                                                       // example 1800 s becomes 30 minutes, which is index
                                                       // 3. Passing false selects the row without
                                                       // animation.
                                                       mTimerDurationSpinner
                                                               .setSelection(
                                                                       positionOf(initialTimerDurationSec),
                                                                       false);
                                                       setTimerText();
                                                   }, throwable -> { }));
        mTimerSubscriptions.add(mSleepTimerProvider.isSleepTimerEnabled()
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .doOnError(throwable -> Timber.w(throwable,
                                                                                    "Error in " +
                                                                                            "sleep timer creation"))
                                                   .onBackpressureBuffer()
                                                   .subscribe(enabled -> setViewState(
                                                           enabled), throwable -> { }));
        // bind is called before getModel is subscribed to.
        mTimerViewModel.bind();
        mTimerSubscriptions.add(
                mTimerViewModel.getModel().subscribeOn(Schedulers.computation())
                               .observeOn(AndroidSchedulers.mainThread())
                               .onBackpressureBuffer()
                               .subscribe(timerModel -> {
                                   Timber.tag(TAG).d("TimerViewModel" +
                                                             ".call() called with: timerModel = " +
                                                             "[" +
                                                             timerModel.getTimeRemaining() +
                                                             "]");
                                   String timeRemaining = timerModel.getTimeRemaining();
                                   // The label is blank when the timer is off, and also on the
                                   // first emission after creation or after a switch toggle,
                                   // because mCount is still 0 then.
                                   if (timerModel.isEnabled() && mCount >= 1) {
                                       mTvTimeRemaining.setText(timeRemaining);
                                   } else {
                                       mTvTimeRemaining.setText("");
                                   }
                                   mCount++;
                               }));
    }

    public void setTimerText() {
        // Reads the selected row's minutes, for example row 4 gives 45, and formats them into the
        // countdown label.
        int time = TIME_CHOICES[mTimerDurationSpinner.getSelectedItemPosition()];
        mTimerDurationText.setText(getString(R.string.rde_label_timerCountdown, time));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends all three subscriptions, so no stream updates views while the fragment is paused.
        mTimerSubscriptions.unsubscribe();
    }

    private void setViewState(boolean isTimerEnabled) {
        // The listener is removed first so that setting the switch from the stream does not call
        // enableTimer or disableTimer again.
        mEnableTimerSwitch.setOnCheckedChangeListener(null);
        mEnableTimerSwitch.setChecked(isTimerEnabled);
        if (isTimerEnabled) {
            mTvTimeRemaining.setVisibility(View.VISIBLE);
        }
        mEnableTimerSwitch.setOnCheckedChangeListener(getCheckedChangeListener());
        // The item listener is removed and reattached only when the timer is enabled, so spinner
        // selections while it is disabled do not restart the timer.
        mTimerDurationSpinner.setOnItemSelectedListener(null);
        ViewUtils.setEnabledContainer(mTimerDurationContainer, isTimerEnabled);
        if (isTimerEnabled) {
            mTimerDurationSpinner.setOnTouchListener(getOnTouchListener());
            mTimerDurationSpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        }
    }

    private AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {

                Timber.tag(TAG)
                      .d("onItemSelected: %s", getSleepTimerDurationSecForPosition(position));
                // Passes seconds, for example position 2 is 15 minutes, which is 900 s. The
                // tracking label then ends in "_900".
                mSleepTimerProvider.enableTimer(getSleepTimerDurationSecForPosition(position));
                mTracker.trackButton(getActivity().getResources().getString(R.string.gtm_buttonTimer) + "_" + getSleepTimerDurationSecForPosition(position));
                ScreenEvent screenEvent = new ScreenEvent(ScreenEvent.ScreenEventTypes.SLEEPTIMER_SET_TIME);
                mTracker.trackScreen(screenEvent, true);
                mTvTimeRemaining.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Timber.tag(TAG).v("onNothingSelected");
            }

        };
    }

    private View.OnTouchListener getOnTouchListener() {
        return (view, motionEvent) -> {
            motionEvent.getAction();
            return false;
        };
    }

    private CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return (compoundButton, isChecked) -> {
            Timber.tag(TAG).i("onCheckedChanged() - isChecked: %s", isChecked);
            if (isChecked) {
                // Enabling uses the current spinner row, so turning the switch on starts the timer
                // with the duration already shown.
                long sleepTime = getSelectedSleepTimerDurationSec();
                mSleepTimerProvider.enableTimer(sleepTime);
                mTvTimeRemaining.setVisibility(View.VISIBLE);
            } else {
                mSleepTimerProvider.disableTimer();
                mTvTimeRemaining.setVisibility(View.GONE);
            }
            // Resetting the count makes the next view-model emission blank the label, as the text
            // set on the next line does.
            mCount = 0;
            mTvTimeRemaining.setText("");
        };
    }

    @Nullable
    private ArrayAdapter<String> buildSpinnerAdapter() {
        Context context = getContext();
        // Without an attached context no adapter can be built, so null is returned.
        if (context == null) {
            return null;
        }
        List<String> spinnerItems = new ArrayList<>(TIME_CHOICES.length);
        for (int time : TIME_CHOICES) {
            spinnerItems.add(getString(R.string.rde_timer_spinner_row, time));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.simple_spinner_drop_down_item);
        return adapter;
    }

    private long getSelectedSleepTimerDurationSec() {
        return getSleepTimerDurationSecForPosition(mTimerDurationSpinner.getSelectedItemPosition());
    }

    /**
     * Convert the position of one of the time choices to seconds (time choices are encoded in
     * minutes).
     *
     * @param position position of the chosen time
     * @return time value in seconds
     */
    public static long getSleepTimerDurationSecForPosition(int position) {
        // Position 7 gives 120 minutes, which is 7200 seconds. A position outside 0 to 7 throws an
        // ArrayIndexOutOfBoundsException.
        return TimeUnit.SECONDS.convert(TIME_CHOICES[position],
                TimeUnit.MINUTES);
    }

    /**
     * Find the position of the given time in minutes in the TIME_CHOICES array.
     *
     * @param timeSec current time in seconds
     * @return position of the matching time, or 0 if none matches
     */
    public static int positionOf(final long timeSec) {
        for (int i = 0; i < TIME_CHOICES.length; i++) {
            // The conversion to minutes truncates, so 1800 s matches 30 at index 3, while 1799 s
            // becomes 29, matches nothing and falls back to 0.
            if (TIME_CHOICES[i] == TimeUnit.MINUTES.convert(timeSec, TimeUnit.SECONDS)) {
                return i;
            }
        }
        return 0;
    }
}
