/*
 * Edits one alarm. The view model's alarm stream, subscribed in onStart, pushes each alarm and its
 * station name into the views. Every user edit (the switch, time picker, repeat dialog, station
 * dialog or volume seek bar) mutates mCurrentAlarm and passes it to AlarmProvider.setAlarm.
 * Injection happens in onActivityCreated, so mAlarmViewModel and mAlarmProvider are null before
 * then. onStart binds the view model to the media controller and onStop unsubscribes and unbinds
 * it. Apart from the switch, the controls get click listeners only while the alarm is enabled.
 */
package de.calteto.android.fragment;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.SwitchCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.service.alarm.Alarm;
import de.calteto.android.utils.PrimitivesUtils;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.util.Linq;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StringUtils;
import de.calteto.player.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class AlarmFragment extends MediaConsumerFragment
        implements SelectStationDialogFragment.FragmentContainer {

    public static final String TAG = AlarmFragment.class.getName();

    /**
     * The station picker is shown under this tag, and setTargetFragment gives it this fragment
     * together with request code 1.
     */
    public static final String STATION_SELECT_DIALOG_FRAGMENT_TAG = "STATION_SELECT_DIALOG_FRAGMENT";
    public static final int STATION_SELECT_REQUEST_CODE = 1;

    public TextView mStationNameTextView;
    public ViewGroup mEnableSwitchContainer;
    public SwitchCompat mEnabledSwitch;
    public TextView mTimeTextView;
    public TextView mRepeatTextView;
    public ViewGroup mRepeatContainerView;

    public SeekBar mVolumeSeekBar;
    public TextView mVolumeTextView;
    public TextView mVolumeValTextView;

    @Inject
    public AlarmViewModel mAlarmViewModel;

    @Inject
    public AlarmProvider mAlarmProvider;

    /**
     * Holds the alarm from the latest emission. Edits change this object in place and then save
     * it. It stays null until the first emission arrives, which is why the seek bar listener
     * checks it.
     */
    public Alarm mCurrentAlarm;

    /**
     * Holds the volume percentage shown beside the seek bar. It is copied from the alarm on each
     * emission and from the seek bar progress on each change.
     */
    public int mVolume;

    public Subscription mSubscription;

    /**
     * Makes one opened time picker save at most once. The callback sets it to true, and
     * showTimePickerDialog resets it to false right after showing the dialog.
     */
    public boolean mIsTimeChangeHandled;

    public AlarmFragment() {
    }

    public static AlarmFragment newInstance() {
        AlarmFragment fragment = new AlarmFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_edit_alarm, container, false);
        bindUi(rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Binding here pairs with the unbind call in onStop, so the view model is tied to the
        // controller only while the fragment is started.
        mAlarmViewModel.bind(getMediaController());

        // Each emission rebuilds every alarm view. An error is only logged, and in Rx it ends this
        // subscription until the next onStart creates a new one.
        mSubscription = mAlarmViewModel.getAlarm()
                .subscribe(alarmViewModel -> {
                    Timber.tag(TAG).d("Updating alarm views with station: " + alarmViewModel.getStationName() + " Alarm enabled: " + alarmViewModel.getAlarm().isEnabled());

                    mCurrentAlarm = alarmViewModel.getAlarm();
                    boolean isAlarmEnabled = mCurrentAlarm.isEnabled();

                    mStationNameTextView.setText(alarmViewModel.getStationName());
                    mStationNameTextView.setOnClickListener(isAlarmEnabled? onClickStationListener : null);

                    Alarm alarm = alarmViewModel.getAlarm();

                    // The listener is detached while setChecked runs, so that showing the stored
                    // state does not fire onActiveCheckedChangeListener and save the alarm again.
                    mEnabledSwitch.setOnCheckedChangeListener(null);
                    mEnabledSwitch.setChecked(isAlarmEnabled);
                    mVolumeSeekBar.setEnabled(isAlarmEnabled);
                    mEnabledSwitch.setOnCheckedChangeListener(onActiveCheckedChangeListener);

                    mTimeTextView.setText(StringUtils.toTimeOfDayString(alarm.getHourOfDay(), alarm.getMinuteOfHour()));
                    mTimeTextView.setOnClickListener(isAlarmEnabled? onClickTimeListener : null);

                    ViewUtils.setEnabledContainer(mRepeatContainerView, isAlarmEnabled);
                    mRepeatTextView.setText(toRepeatDaysString(getActivity(), alarm.getRepeatedOnDays()));
                    mRepeatContainerView.setOnClickListener(isAlarmEnabled? onClickRepeatListener : null);

                    mVolumeSeekBar.setEnabled(isAlarmEnabled);
                    mVolumeTextView.setEnabled(isAlarmEnabled);
                    mVolumeValTextView.setEnabled(isAlarmEnabled);

                    // A stored volume of 0 or below puts the thumb at 30 while the label keeps the
                    // stored value, so volume 0 shows "0%". If the seek bar listener is already
                    // attached and the progress really changes, onProgressChanged then copies 30
                    // into the alarm and the label, but does not save it.
                    mVolume = mCurrentAlarm.getVolume();
                    mVolumeValTextView.setText(mVolume + "%");
                    if (mVolume > 0) {
                        mVolumeSeekBar.setProgress(mVolume);
                    }
                    else
                    {
                        mVolumeSeekBar.setProgress(30);
                    }

                }, throwable -> Timber.tag(TAG).d("call() called with: throwable = [" + throwable + "]"));

        // A new listener is attached on each onStart. Progress changes update the alarm object and
        // the label as they happen, including changes the user did not make, but only
        // onStopTrackingTouch saves, so one drag leads to one setAlarm call.
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCurrentAlarm != null) {
                    mVolume = progress;
                    mCurrentAlarm.setVolume(mVolume);
                    // alarm is set on finish onStopTrackingTouch

                    mVolumeValTextView.setText(mVolume + "%");

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Timber.tag(TAG).d("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mAlarmProvider.setAlarm(mCurrentAlarm);
                Timber.tag(TAG).d("onStopTrackingTouch");

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the field after unsubscribing lets the next onStart store a fresh subscription.
        RxUtils.safeUnsubscribe(mSubscription);
        mSubscription = null;

        mAlarmViewModel.unbind();
    }

    /**
     * The repeat row, its text and the seek bar start disabled, and the first emission enables
     * them according to the alarm's state.
     */
    private void bindUi(final View rootView) {
        mStationNameTextView = (TextView) rootView.findViewById(R.id.tvStationName);
        mEnableSwitchContainer = (ViewGroup) rootView.findViewById(R.id.container_switch);
        mEnabledSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_enableAlarm);
        mTimeTextView = (TextView) rootView.findViewById(R.id.textView_alarmTime);
        mRepeatTextView = (TextView) rootView.findViewById(R.id.textView_alarmRepeat);
        mRepeatContainerView = (ViewGroup) rootView.findViewById(R.id.container_alarmRepeat);
        mVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar_volume);
        mVolumeTextView = (TextView) rootView.findViewById(R.id.textView_volume_label);
        mVolumeValTextView = (TextView) rootView.findViewById(R.id.textView_volume_val);

        ViewUtils.setEnabledContainer(mRepeatContainerView, false);
        mRepeatTextView.setEnabled(false);
        mVolumeSeekBar.setEnabled(false);
    }

    /**
     * Days are 1-based indexes into day_short_names, so {2, 4} gives the second and fourth short
     * names joined with ", ". Any 7-element array gives the always label. If Linq's map or reduce
     * throws IllegalArgumentException, the never label is returned. A day outside the array's
     * range throws ArrayIndexOutOfBoundsException, which is not caught here.
     */
    public static String toRepeatDaysString(@NonNull final Context context, int[] daysOfWeek) {
        if (daysOfWeek.length == 7) {
            return context.getString(R.string.rde_label_always);
        }

        final String[] shortDays = context.getResources().getStringArray(R.array.day_short_names);
        final List<Integer> days = PrimitivesUtils.toListObject(daysOfWeek);
        try {
            return Linq.map(days, day -> shortDays[day - 1])
                    .reduce((joined, dayName) -> joined + ", " + dayName);
        } catch (IllegalArgumentException e) {
            return context.getString(R.string.rde_label_alarmRepeatNever);
        }
    }

    private void showTimePickerDialog() {
        // The picker opens at the alarm's current time in 24-hour mode, and its callback saves the
        // chosen time.
        final TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                (view, hourOfDay, minute) -> {
                    // Only the first time-set callback after the dialog opens is saved. Later ones
                    // are ignored until the next dialog resets the flag.
                    if (!mIsTimeChangeHandled) {
                        mIsTimeChangeHandled = true;
                        Timber.tag(TAG).d("Setting time from picker: " + hourOfDay + " " + minute);
                        mCurrentAlarm.setHourOfDay(hourOfDay);
                        mCurrentAlarm.setMinuteOfHour(minute);
                        mAlarmProvider.setAlarm(mCurrentAlarm);
                    }
                },
                mCurrentAlarm.getHourOfDay(),
                mCurrentAlarm.getMinuteOfHour(),
                true);

        // Nothing is shown when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
        // show does not wait for the user, so this reset happens before any callback and lets the
        // callback of the dialog just opened be accepted.
        mIsTimeChangeHandled = false;
    }

    private void showRepeatDialog() {

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogContentView = inflater.inflate(R.layout.view_alarm_repeat_dialog, null, false);

        final ListView daysListView = (ListView) dialogContentView.findViewById(R.id.listView_days);

        // List rows are 0-based while alarm days are 1-based, so day d checks row d - 1 in the
        // loop below.
        daysListView.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_list_item_multiple_choice, getResources().getStringArray(R.array.day_names)));

        final int[] repeatedOnDays = mCurrentAlarm.getRepeatedOnDays();

        for (final int day : repeatedOnDays) {

            daysListView.setItemChecked(day - 1, true);
        }

        // A click only logs. The ListView keeps the checked state itself, and that state is read
        // when OK is pressed.
        daysListView.setOnItemClickListener((parent, view, position, id) -> {
            Timber.tag(TAG).d("Day clicked: %s", position);

            daysListView.getCheckedItemPositions();

        });

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.rde_btn_alarmRepeat))
                .setView(dialogContentView)
                .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                    // Cancel discards the choices. OK converts the checked rows back into 1-based
                    // days and saves the alarm.
                    final int[] checkedDays = getSelectedItems(daysListView.getCheckedItemPositions());
                    Timber.tag(TAG).d("Setting repeat days to: %s", Arrays.toString(checkedDays));
                    mCurrentAlarm.setRepeatDays(checkedDays);
                    mAlarmProvider.setAlarm(mCurrentAlarm);
                })
                .setNeutralButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    private void showStationSelectionDialog() {

        final FragmentManager fragmentManager = getFragmentManager();
        // getFragmentManager can be null when the fragment is not attached, and then no dialog is
        // shown.
        if (fragmentManager != null) {
            DialogFragment dialog = new SelectStationDialogFragment();
            dialog.setTargetFragment(this, STATION_SELECT_REQUEST_CODE);
            dialog.show(fragmentManager, STATION_SELECT_DIALOG_FRAGMENT_TAG);
        }

    }

    @Override
    public void onStationSelected(long stationId) {
        // The chosen station id is written into the alarm and saved right away.
        mCurrentAlarm.setStationId(stationId);
        mAlarmProvider.setAlarm(mCurrentAlarm);
    }

    /**
     * Turns checked ListView positions (0-based) into 1-based days. Only entries whose value is
     * true count, because the array can keep unchecked rows as false. For example, {0: true, 2:
     * false, 4: true} gives {1, 5}. The days come out in ascending key order.
     */
    public static int[] getSelectedItems(final SparseBooleanArray list) {
        final int count = list.size();
        final List<Integer> checkedItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (list.valueAt(i)) {
                final int index = list.keyAt(i);
                if (index >= 0) {
                    checkedItems.add(index + 1);
                }
            }
        }
        return PrimitivesUtils.toArrayPrimitive(checkedItems);
    }

    /**
     * Toggling saves the alarm immediately and updates only the station row. The time, repeat and
     * volume controls are refreshed when the subscription next runs.
     */
    public CompoundButton.OnCheckedChangeListener onActiveCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mCurrentAlarm.setEnabled(isChecked);
            mAlarmProvider.setAlarm(mCurrentAlarm);
            mStationNameTextView.setEnabled(isChecked);
            mStationNameTextView.setOnClickListener(isChecked? onClickStationListener : null);
        }
    };

    public View.OnClickListener onClickTimeListener = view -> showTimePickerDialog();
    public View.OnClickListener onClickRepeatListener = view -> showRepeatDialog();
    public View.OnClickListener onClickStationListener = view -> showStationSelectionDialog();


    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, before onStart, so the injected fields are set when onStart uses
        // them.
        getComponent().inject(this);
    }
}
