/*
 * Settings screen for an alarm clock that observes the alarm setting from the view model's
 * repository and redraws on each emission. Each emission updates the selected days, time, active
 * switch and station name, computes the next occurrence, cancels the scheduler's previous pending
 * intents, reschedules if active, and shows a snackbar with the time remaining. onAttach creates
 * the AudioManager and AlarmScheduler, which must exist before onViewCreated reads the volume. The
 * active switch is disabled in onViewCreated and enabled again only at the end of
 * onAlarmSettingChanged. Request code 5 ties the permission and activity results to a denial
 * snackbar.
 */
package de.calteto.android.ui.fragment.settings;

import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;
import de.calteto.android.ui.views.settings.SettingsViewDayPicker;
import de.calteto.android.ui.views.settings.SettingsViewText;
import de.calteto.android.ui.views.settings.SettingsViewTextAndDescription;
import de.calteto.android.ui.views.settings.SettingsViewTextWithSwitch;

import f.f.a.e.o.h_2;
import f.i.a.g_2;

import app.core.main.alarm.AlarmScheduler;
import app.core.main.data.resource.Resource;
import app.core.main.data.ui.view.ViewUtils;
import app.core.main.data.util.PermissionUtils;
import app.core.main.data.util.TimeUtils;
import app.core.main.di.AppComponent;
import app.core.main.di.ComponentProvider;
import app.core.main.ui.fragment.ToolbarFragment;
import app.core.main.ui.fragment.settings.OnDaysChangedListener;
import app.core.main.ui.fragment.settings.VolumeChangeListener;
import app.core.main.viewmodel.StationSelectionViewModel;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import r.a.a;

public class AlarmClockFragment extends ToolbarFragment implements OnDaysChangedListener {
    public static final String TAG = AlarmClockFragment.class.getSimpleName();

    @BindView(R.id.alarmSelectedTimeTV) public TextView mSelectTimeTV;
    @BindView(R.id.itemAlarmClockActive) public SettingsViewTextWithSwitch mSettingsSwitch;
    @BindView(R.id.alarmSelectedDaysTV) public TextView mSelectedDaysTV;
    @BindView(R.id.itemAlarmClockDayPicker) public SettingsViewDayPicker mDayPicker;
    @BindView(R.id.itemAlarmClockStation) public SettingsViewText mSelectedStationTV;
    @BindView(R.id.itemAlarmClockTime) public SettingsViewTextAndDescription mTimeDescription;
    @BindView(R.id.volumeProgress) public SeekBar mVolumeBar;

    public StationSelectionViewModel presenter;
    @Nullable public Snackbar snackbar;

    /**
     * Holds the last time received from the setting, used as the time picker's starting value; it
     * is 00:00 until the first emission.
     */
    public int selectedHour = 0;
    public int selectedMinute = 0;

    public Calendar nextOccurrence;
    public PlayableIdentifier playableIdentifier;

    public AudioManager audioManager;
    public AlarmScheduler alarmScheduler;

    @Override
    public void inject(final @NonNull ComponentProvider provider) {
        super.inject(provider);

        AppComponent component = ((AppComponent) provider);

        dataManager = component.dataManagerProvider.get();
        presenter = component.stationSelectionViewModelProvider.get();

        ViewUtils viewUtils = component.viewUtilsProvider.get();
    }

    @Override
    public void restoreState(@Nullable final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Only a saved identifier triggers a restore; title and logo are passed as stored and may
        // be null.
        if (savedInstanceState != null) {
            PlayableIdentifier id = savedInstanceState.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            String title = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_TITLE");
            String logo = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_LOGO");

            // NOTE: if no ID - then who cares about the rest?
            if (id != null) {
                presenter.repository.setAlarmPlayable(id.getSlug(), title, logo);
            }
        }
    }

    /**
     * A resource whose data is null leaves the whole screen unchanged, including the disabled
     * switch.
     */
    public void onAlarmSettingChanged(@NonNull Resource<AlarmClockSetting> resource) {

        AlarmClockSetting setting = resource.data;

        if (setting == null) {
            return;
        }

        Collection<Integer> days = setting.getDays();
        if (days != null) {
            // Child i of the day container is matched to entry i of TimeUtils.getWeekDays, so both
            // must be in the same order; fewer children than days makes getChildAt return null and
            // throws.
            if (mDayPicker.dayContainer != null) {
                List<d.h.h.b<Integer, String>> dayList = TimeUtils.getWeekDays();

                for (int i = 0; i < dayList.size(); i++) {
                    mDayPicker.dayContainer.getChildAt(i).setSelected(days.contains(dayList.get(i).a_5));
                }
            }

            // Builds the day label from the first two characters of each selected day name in week
            // order; for example, with names "Monday" and "Wednesday" selected this gives "Mo, We"
            // after the trailing ", " is trimmed. A name shorter than two characters throws.
            String text = "";
            for (d.h.h.b<Integer, String> day : TimeUtils.getWeekDays()) {
                if (days.contains(day.a_5)) {
                    text += Objects.requireNonNull(day.b).substring(0, 2).concat(", ");
                }
            }
            if (text.endsWith(", ")) {
                text = text.substring(0, text.length() - 2);
            }
            mSelectedDaysTV.setText(text);
        }

        int hour = setting.getHour();
        int minute = setting.getMinute();
        selectedHour = hour;
        selectedMinute = minute;
        // The same formatted time is shown both in the header and as the time item's description.
        String time = TimeUtils.formatTime(g_2.Z(getContext()), hour, minute, true);
        mSelectTimeTV.setText(time);
        mTimeDescription.settingDescription.setText(time);
        boolean active = setting.isActive();
        mSettingsSwitch.getSwitch().setChecked(active);

        // An active alarm is shown in the accent colour at full opacity, and an inactive one in
        // grey at 40% opacity.
        if (getContext() != null) {
            if (active) {
                mSelectTimeTV.setTextColor(d.h.b.a.b(getContext(), R.color.colorAccent));
                mSelectTimeTV.setAlpha(1.0f);
                mSelectedDaysTV.setAlpha(1.0f);
            } else {
                mSelectTimeTV.setTextColor(d.h.b.a.b(getContext(), R.color.colorGrey900));
                mSelectTimeTV.setAlpha(0.4f);
                mSelectedDaysTV.setAlpha(0.4f);
            }
        }

        // getPlayableId must not be null here, and the identifier is always typed as STATION
        // whatever was chosen.
        String playableSlug = setting.getPlayableId().getSlug();
        String playableTitle = setting.getPlayableTitle();
        playableIdentifier = new PlayableIdentifier(playableSlug, PlayableType.STATION);

        if (playableTitle != null) {
            mSelectedStationTV.settingName.setText(playableTitle);
        } else {
            mSelectedStationTV.settingName.setText(getString(R.string.alarmclock_item_select_station));
        }

        // Find the next time the alarm goes off
        Calendar nextOccurrence;
        if (setting.getDays() != null && !setting.getDays().isEmpty()) {
            Set<Integer> alarmDays = setting.getDays();
            // When the calendar for the picked day is not in the future, that day is dropped and
            // the next day from the rest is used. For example, with days {2, 4} and day 2 already
            // past, DAY_OF_WEEK is set to the day chosen from {4}, and one week is added if that
            // is still not in the future. A single-day alarm simply moves one week ahead.
            int nextDay = alarmScheduler.getNextDay(alarmDays);
            nextOccurrence = alarmScheduler.createCalendar(nextDay, setting.getHour(), setting.getMinute());
            if (!nextOccurrence.after(Calendar.getInstance())) {
                Set<Integer> remainingDays = new HashSet<>(alarmDays);
                remainingDays.remove(nextDay);
                if (remainingDays.isEmpty()) {
                    nextOccurrence.add(Calendar.WEEK_OF_YEAR, 1);
                } else {
                    nextOccurrence.set(Calendar.DAY_OF_WEEK, alarmScheduler.getNextDay(remainingDays));
                    if (!nextOccurrence.after(Calendar.getInstance())) {
                        nextOccurrence.add(Calendar.WEEK_OF_YEAR, 1);
                    }
                }
            }
        } else {
            // With no days set, the scheduler alone decides the next occurrence.
            nextOccurrence = alarmScheduler.getNextOccurrence(setting);
        }
        this.nextOccurrence = nextOccurrence;

        // Cancel the scheduled alarms and schedule the new one if active
        a.a("f").a("onUserAlarmChange [%s]", setting);
        for (PendingIntent intent : alarmScheduler.pendingIntents) {
            a.a("f").g("Cancelling previously scheduled alarm [%s]", intent);
            alarmScheduler.alarmManager.cancel(intent);
        }
        // The list is cleared after the loop rather than inside it, so the list is not changed
        // while it is being iterated.
        alarmScheduler.pendingIntents.clear();
        if (!setting.isActive()) {
            a.a("f").a("Alarm is inactive: [%s]", setting);
        } else {
            alarmScheduler.scheduleAlarm(setting);
        }

        if (setting.isActive() && getActivity() != null && getView() != null) {
            boolean shownOrQueued = false;
            // If the manager, checked under its lock, reports the existing snackbar's callback, no
            // new snackbar is built, so repeated emissions do not stack messages.
            if (snackbar != null) {
                h_2 snackbarManager = h_2.b();
                h_2.b callback = snackbar.h;
                synchronized (snackbarManager.a) {
                    shownOrQueued = snackbarManager.c(callback);
                }
            }
            if (!shownOrQueued) {
                a.a(TAG).k("getDurationUntilNext() with mNextOccurrence = [%s]",
                        nextOccurrence == null ? "null" : nextOccurrence.getTime());

                d.h.h.b<Integer, Integer> duration = null;
                // duration stays null when there is no occurrence or it lies in the past. For
                // example, 9,000,000 ms remaining is 9000 s, which gives hours 9000/3600 = 2 and
                // minutes (9000/60) % 60 = 30. Anything under 1 ms becomes 0 h 0 min.
                if (nextOccurrence != null && nextOccurrence.getTimeInMillis() >= TimeUtils.now()) {
                    long remaining = TimeUtils.normalizeTime(nextOccurrence.getTimeInMillis()) - System.currentTimeMillis();
                    if (remaining < 1L) {
                        duration = new d.h.h.b<>(0, 0);
                    } else {
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining);
                        int minutes = (int) (seconds / 60L % 60L);
                        int hours = (int) (seconds / 3600L);
                        duration = new d.h.h.b<>(hours, minutes);
                    }
                }

                String snackbarText;
                // With no duration the generic text is used; hours above 0 pick the
                // hour-and-minute string, and otherwise only minutes are shown, as in 0 h 45
                // giving the minute string with 45.
                if (duration == null) {
                    snackbarText = getString(R.string.alarmclock_snackbar_active);
                } else if (duration.a_5 > 0) {
                    snackbarText = getString(R.string.alarmclock_snackbar_active_in_hm,
                            duration.a_5,
                            duration.b);
                } else {
                    snackbarText = getString(R.string.alarmclock_snackbar_active_in_m,
                            duration.b);
                }

                snackbar = g_2.K0(getView(),
                        snackbarText,
                        Snackbar.LENGTH_LONG,
                        d.h.b.a.d(getActivity(), R.drawable.ic_check_snackbar));
                snackbar.n();
            }
        }
        // The switch stays disabled from onViewCreated until the first setting with data reaches
        // this line.
        mSettingsSwitch.getSwitch().setEnabled(true);
    }

    public final void showTimePicker(View v) {
        // The picker opens only while the alarm is switched on. The chosen time goes to
        // presenter.setAlarmTime, and this method does not update the labels itself.
        if (mSettingsSwitch.getSwitch().isChecked()) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(),
                    (view, hourOfDay, minute) -> {
                        StationSelectionViewModel presenter = this.presenter;
                        if (presenter != null) {
                            presenter.setAlarmTime(hourOfDay, minute);
                        }
                    }, selectedHour, selectedMinute, true);
            timePickerDialog.show();
        }
    }

    public void requestNotificationPolicyAccess(View v) {
        PermissionUtils.requestNotificationPolicyAccess(this);
    }

    public final void showPermissionDeniedSnackbar() {
        a.a(TAG).m("Notification policy permission not granted");
        if (getView() != null) {
            // Shown for 6000 ms without an icon, and skipped when there is no view.
            g_2.K0(getView(),
                    getString(R.string.alarmclock_permission_denied),
                    (int) TimeUnit.SECONDS.toMillis(6L),
                    null).n();
        }
    }

    public final void updateVolumeBar() {
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        // getStreamMinVolume exists only from API 28 (P); on older versions the SeekBar minimum
        // stays at its default of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int streamMinVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_ALARM);
            mVolumeBar.setMin(streamMinVolume);
        }
        mVolumeBar.setMax(streamMaxVolume);
        mVolumeBar.setProgress(streamVolume);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored and access is checked again directly, so the snackbar appears
        // whenever access is still missing after request 5.
        if (requestCode == 5) {
            if (!PermissionUtils.hasNotificationPolicyAccess(requireContext())) {
                showPermissionDeniedSnackbar();
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        alarmScheduler = new AlarmScheduler(context);
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_alarm_clock, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mDayPicker != null)
            mDayPicker.setListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 5) {
            // Only the first result is checked, and an empty result array (a cancelled request)
            // shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedSnackbar();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on each resume, and the bar is read again because the alarm volume may have
        // changed while the fragment was paused.
        mVolumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));

        if (audioManager != null) {
            updateVolumeBar();
        }
    }

    @Override
    public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.alarmclock_toolbar_title));

        updateVolumeBar();

        mDayPicker.setListener(this);
        // The switch is disabled until the first setting with data arrives and
        // onAlarmSettingChanged enables it.
        mSettingsSwitch.getSwitch().setEnabled(false);
        // Bound to the view's lifecycle, so the observer stops when the view is destroyed and a
        // recreated view registers a new one.
        presenter.repository.getAlarmClockSetting().observe(getViewLifecycleOwner(), this::onAlarmSettingChanged);
    }

}
