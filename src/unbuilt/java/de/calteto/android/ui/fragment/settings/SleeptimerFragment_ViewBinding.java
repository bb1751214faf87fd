/*
 * Binds the sleep-timer fragment's views and wires two click listeners that turn the timer on or
 * off. The list item reads the switch state before acting and inverts it, while the separate
 * switch view acts on the state it finds. Both start the countdown only when the resulting state
 * is on, then let setTimerActive update the display and repository. unbind clears the fragment's
 * view fields and listeners and may run only once.
 */
package de.calteto.android.ui.fragment.settings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ToolbarFragment_ViewBinding;
import de.calteto.android.ui.views.settings.SettingsViewTextWithSwitch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SleeptimerFragment_ViewBinding extends ToolbarFragment_ViewBinding {
    public SleeptimerFragment target;

    public View settingsSwitchView;

    public View switchTimerView;

    public SleeptimerFragment_ViewBinding(final SleeptimerFragment target, final View source) {
        super(target, source);

        this.target = target;

        target.mSelectTimeTV = Utils.findRequiredViewAsType(source, R.id.timerSelectedTimeTV, "field 'mSelectTimeTV'", TextView.class);
        View view;
        // The description string names the field and handler in the exception ButterKnife throws
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.itemTimerActive, "field 'mSettingsSwitch' and method 'onAlarmClockSwitchClicked'");
        target.mSettingsSwitch = Utils.castView(view, R.id.itemTimerActive, "field 'mSettingsSwitch'", SettingsViewTextWithSwitch.class);
        settingsSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                // active is the state before the click: unchecked means the user is turning the
                // timer on, so the timer starts and setTimerActive receives true.
                final boolean active = ((SettingsViewTextWithSwitch) clickedView).getSwitch().isChecked();
                if (!active) {
                    target.startTimer();
                }
                target.setTimerActive(!active, false);
            }
        });
        target.mMinText = Utils.findRequiredViewAsType(source, R.id.minutesMin, "field 'mMinText'", TextView.class);
        target.mMinutesBar = Utils.findRequiredViewAsType(source, R.id.minutesProgress, "field 'mMinutesBar'", SeekBar.class);
        target.mMaxText = Utils.findRequiredViewAsType(source, R.id.minutesMax, "field 'mMaxText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switchTimer, "method 'onSwitchClicked'");
        switchTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                // Here the switch's current checked state is taken as the target state. The
                // controller is told about the toggle only after the display and repository have
                // been updated.
                if (target.mSettingsSwitch.getSwitch().isChecked()) {
                    target.startTimer();
                }
                target.setTimerActive(target.mSettingsSwitch.getSwitch().isChecked(), false);
                target.sleepTimerController.onTimerToggled();
            }
        });
    }

    @Override
    public void unbind() {
        final SleeptimerFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target != null) {
            this.target = null;

            target.mSelectTimeTV = null;
            target.mSettingsSwitch = null;
            target.mMinText = null;
            target.mMinutesBar = null;
            target.mMaxText = null;

            settingsSwitchView.setOnClickListener(null);
            settingsSwitchView = null;
            switchTimerView.setOnClickListener(null);
            switchTimerView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
        super.unbind();
    }
}
