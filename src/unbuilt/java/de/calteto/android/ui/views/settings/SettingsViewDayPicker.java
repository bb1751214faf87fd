/*
 * Settings row that shows a title and one toggle per weekday, built at construction from
 * AlarmDays.getWeekDays. Each toggle flips its own selected state on click and reports its day
 * through notifyDayToggled, which adds or removes that day in the alarm settings of the listener,
 * cast to AlarmClockFragment. Nothing is reported until setListener has been called, and the
 * toggles start unselected.
 */
package de.calteto.android.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.h.h.b;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.settings.AlarmClockFragment;

import app.common.core.data.alarm.AlarmDays;
import app.common.core.ui.fragment.settings.DayPickerListener;
import app.common.core.ui.views.toggle.DayToggleView;

import java.util.Objects;

public class SettingsViewDayPicker extends FrameLayout {

    public Context context;
    public DayPickerListener listener;
    public ViewGroup dayContainer;

    public SettingsViewDayPicker(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context= context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_alarm_day_picker, this, true);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsViewDayPicker);

        final int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                // Index 0 of the SettingsViewDayPicker styleable is the only one handled; its
                // string becomes the title.
                case 0:
                    ((TextView)view.findViewById(R.id.dayPickerTitle)).setText(attributes.getString(attr));
                    break;
            }
        }
        attributes.recycle();

        dayContainer = view.findViewById(R.id.dayContainer);

        // Without a dayContainer in the layout no toggles are created, and the picker shows only
        // its title.
        if(dayContainer != null) {
            // inflate toggle button for each weekday
            for (b<Integer, String> pair : AlarmDays.getWeekDays()) {
                // A null in either slot of a week-day pair throws NullPointerException here,
                // before any toggle for that day is added.
                int day = Objects.requireNonNull(pair.a_5);
                String name = Objects.requireNonNull(pair.b);

                DayToggleView dayToggleView = new DayToggleView(context);
                // An empty day name makes substring throw StringIndexOutOfBoundsException.
                dayToggleView.setText(name.substring(0, 1)); // short name, first letter only
                dayToggleView.setTextAppearance(context, R.style.AlarmClockDaysPicker);
                dayToggleView.setBackground(d.h.b.a.d(context, R.drawable.day_picker_selector));
                dayToggleView.setGravity(Gravity.CENTER); // center text in the view

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.grid_4dp));
                dayToggleView.setLayoutParams(params);
                // The selection is flipped first and its new value is reported, so a click on an
                // unselected Monday toggle sends selected = true with Monday's day number.
                dayToggleView.setOnClickListener(v -> {
                    v.setSelected(!v.isSelected());
                    notifyDayToggled(v.isSelected(), day);
                });

                dayContainer.addView(dayToggleView);
            }
        }
    }

    /**
     * Dropped when no listener is set; otherwise the listener must be an AlarmClockFragment, or
     * the cast throws ClassCastException.
     */
    public final void notifyDayToggled(boolean selected, int dayOfWeek) {
        if (listener == null) {
            return;
        }
        if (selected) {
            ((AlarmClockFragment) listener).viewModel.alarmSettings.addAlarmDay(dayOfWeek);
        } else {
            ((AlarmClockFragment) listener).viewModel.alarmSettings.removeAlarmDay(dayOfWeek);
        }
    }

    public void setListener(DayPickerListener listener) {
        this.listener = listener;
    }
}
