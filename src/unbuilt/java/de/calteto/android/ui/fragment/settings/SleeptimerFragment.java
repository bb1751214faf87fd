/*
 * Lets the user pick a sleep-timer length on a seek bar and switch the timer on or off, showing
 * either the live countdown or the configured minutes. The seek bar works in percent and is mapped
 * to and from the stored min–max minute range. Releasing the bar writes the chosen minutes to the
 * preferences and reconfigures the timer in the shared media repository. The repository's
 * remaining-time LiveData drives the countdown text, and reaching 0:00 switches the display back
 * to inactive. Dependencies come from inject, which must run before onCreate because onCreate
 * reads the minute bounds from the preferences.
 */
package de.calteto.android.ui.fragment.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.ui.views.settings.SettingsViewTextWithSwitch;

import shared.ui.util.AppUtils;

import app.base.core.data.format.TimeFormatter;
import app.base.core.data.timer.control.SleepTimerController;
import app.base.core.data.common.Preferences;
import app.base.core.di.AppComponent;
import app.base.core.di.ComponentProvider;
import app.base.core.ui.fragment.ToolbarFragment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SleeptimerFragment extends ToolbarFragment {

    public static final String TAG = SleeptimerFragment.class.getSimpleName();
    /**
     * Bounds of the selectable range in minutes, read from the preferences in onCreate; they map
     * the seek bar's 0–100 progress and label its two ends.
     */
    public int maxMinutes;
    public int minMinutes;
    /**
     * Last time shown in the time text; kept across view recreation so onViewCreated can redraw it
     * before the next remaining-time update arrives.
     */
    public int minutes = 0;
    public int seconds = 0;

    /**
     * True while a finger is on the seek bar; updateTime2 ignores non-forced updates meanwhile, so
     * countdown ticks do not change the time text during a drag.
     */
    public boolean trackingTouch = false;

    public Preferences sleepTimerSettings;
    public SleepTimerController sleepTimerController;

    @BindView(R.id.timerSelectedTimeTV)
    public TextView mSelectTimeTV;

    @BindView(R.id.itemTimerActive)
    public SettingsViewTextWithSwitch mSettingsSwitch;

    @BindView(R.id.minutesMin)
    public TextView mMinText;

    @BindView(R.id.minutesProgress)
    public SeekBar mMinutesBar;

    @BindView(R.id.minutesMax)
    public TextView mMaxText;

    /**
     * Only a release applies a value; progress changes during the drag do not change the timer.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            Timber.tag(TAG).k("onProgressChanged() with: progress = [%d], fromUser = [%s]", progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            trackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            trackingTouch = false;
            // Each term is divided separately with integer truncation. With min 5, max 120 and
            // progress 50 this gives 60 - 2 + 5 = 63 minutes, and progress 0 and 100 give exactly
            // min and max.
            final int progress = seekBar.getProgress();
            // convert seekbar progress into the actual minutes value:
            // seekBarProgress 0-100%  -> minutes min-max
            // first convert into 0-100%, then add the min value
            final int selectedMinutes = (maxMinutes * progress / 100)
                    - (minMinutes * progress / 100)
                    + minMinutes;

            // Snaps the bar to the percent that the whole-minute value maps back to; for example,
            // 63 becomes 100*58/115 = 50.
            updateSeekBarProgress(selectedMinutes);

            // Stores the minutes first so later reads through getSleepTimerMinutes (onResume,
            // setTimerActive) see the new value. It then reconfigures the repository timer with
            // the switch's current on/off state.
            sleepTimerSettings.setSleepTimerMinutes(selectedMinutes);
            mediaRepository.configureSleepTimer(selectedMinutes, mSettingsSwitch.getSwitch().isChecked());
        }
    };

    @Override
    public void inject(final ComponentProvider componentProvider) {
        super.inject(componentProvider);
        final AppComponent appComponent = (AppComponent) componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        sleepTimerSettings = appComponent.preferencesProvider.get();
        sleepTimerController = appComponent.sleepTimerControllerProvider.get();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs inject to have set sleepTimerSettings; the bounds are read once per fragment
        // instance.
        maxMinutes = sleepTimerSettings.getSleepTimerMax();
        minMinutes = sleepTimerSettings.getSleepTimerMin();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_sleeptimer, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Timber.tag(TAG).k("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.sleeptimer_toolbar_title));

        // Range labels use the app locale so their digits match the formatted times.
        final Locale locale = AppUtils.getLocale(getContext());
        mMinText.setText(String.format(locale, "%d", minMinutes));
        mMaxText.setText(String.format(locale, "%d", maxMinutes));
        mMinutesBar.setOnSeekBarChangeListener(seekBarListener);

        // Draws the cached minutes and seconds at once; because it is not forced, it is skipped if
        // a drag is in progress.
        updateTime2(minutes, seconds, false);

        // Bound to the view lifecycle, so updates stop when the view is destroyed and never reach
        // a stale view.
        mediaRepository.remainingTime.observe(getViewLifecycleOwner(), this::onRemainingTimeChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the bar from the stored minutes and the switch from the repository's flag.
        // Because the flag itself is passed, the active branch finds the timer already running and
        // does not reconfigure it, and the inactive branch finds it inactive and posts nothing.
        final int timerMinutes = sleepTimerSettings.getSleepTimerMinutes();
        updateSeekBarProgress(timerMinutes);

        setTimerActive(mediaRepository.sleepTimerActive, false);
    }

    public final void onRemainingTimeChanged(final long remainingMilli) {
        if (getView() != null) {
            // For example, 125000 ms gives 2 minutes and 125 % 60 = 5 seconds; anything under one
            // second, including a posted -1, truncates to 0:00.
            minutes = (int) TimeUnit.MILLISECONDS.toMinutes(remainingMilli);
            seconds = (int) TimeUnit.MILLISECONDS.toSeconds(remainingMilli) % 60;
            updateTime2(minutes, seconds, false);

            // At 0:00 the switch and display return to the inactive state with reset true. If the
            // repository still reports the timer active, this posts -1 and resets the repository
            // timer.
            if (minutes == 0 && seconds == 0) {
                setTimerActive(false, true);
            }
        }
    }

    public final void updateTime2(final int min, final int sec, final boolean forceUpdate) {
        Timber.tag(TAG).k("updateTime() with: minutes = [%d], seconds = [%d], byUser = [%s]", min, sec, forceUpdate);
        // forceUpdate overrides the drag guard; the cached fields change only when this guard
        // passes.
        if (!trackingTouch || forceUpdate) {
            minutes = min;
            seconds = sec;
            if (getView() != null) {
                final String timerText = TimeFormatter.format(AppUtils.getLocale(getContext()), min, sec, false);
                mSelectTimeTV.setText(timerText);
            }
        }
    }

    public final void updateSeekBarProgress(int timerMinutes) {
        if (getView() != null) {
            final int seekBarProgressUpperBound = 100; // 100 %
            // Inverse of the release mapping: minutes 5..120 map to 0..100, so 63 gives 100*58/115
            // = 50 after truncation. maxMinutes must differ from minMinutes, or the integer
            // division throws ArithmeticException. Minutes outside the range give progress outside
            // 0..100, which SeekBar clamps.
            final int calculatedProgressPercent = (seekBarProgressUpperBound * (timerMinutes - minMinutes) / (maxMinutes - minMinutes));
            mMinutesBar.setProgress(calculatedProgressPercent);
        }
    }

    /**
     * <p>
     * Updates the switch and the time display for the given timer state
     * </p>
     *
     * @param active <b>true</b> if the switch should be set to active
     * @param reset  <b>true</b> if player timer should be reset
     */
    public final void setTimerActive(final boolean active, final boolean reset) {
        if (getView() != null) {
            mSettingsSwitch.getSwitch().setChecked(active);
            // The timer is configured only when the repository is not yet active, so repeated
            // calls do not restart a running countdown.
            if (active) {
                mSelectTimeTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                mSelectTimeTV.setAlpha(1.0f);

                // start the timer
                if (!mediaRepository.sleepTimerActive) {
                    mediaRepository.configureSleepTimer(sleepTimerSettings.getSleepTimerMinutes(), true);
                }
            } else {
                // The countdown is cancelled on every inactive call, even when the repository flag
                // is already false.
                final CountDownTimer sleepTimer = mediaRepository.sleepTimer;
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                if (mediaRepository.sleepTimerActive) {
                    mediaRepository.setSleepTimerActive(false);
                    // With reset, -1 is posted and the repository timer is reset; otherwise 0 is
                    // posted. onRemainingTimeChanged reads both values as 0:00.
                    if (reset) {
                        mediaRepository.remainingTime.postValue(-1L);
                        mediaRepository.resetSleepTimer();
                    } else {
                        mediaRepository.remainingTime.postValue(0L);
                    }
                }
                mSelectTimeTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrey900));
                mSelectTimeTV.setAlpha(0.4f);
                // Forced so the configured minutes replace the countdown text even during a drag.
                updateTime2(sleepTimerSettings.getSleepTimerMinutes(), 0, true);
            }

        }
    }

    /**
     * Starts the repository's existing CountDownTimer. When no timer exists, only the snackbar is
     * shown and the repository is not marked active.
     */
    public final void startTimer() {
        if (getActivity() != null && getView() != null) {
            AppUtils.makeSnackbar(getView(), getString(R.string.sleeptimer_snackbar_active), 0, ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_snackbar)).n();
            final CountDownTimer sleepTimer = mediaRepository.sleepTimer;
            if (sleepTimer != null) {
                sleepTimer.start();
                mediaRepository.setSleepTimerActive(true);
            }
        }
    }
}
