/*
 * Wires an alarm clock settings fragment to its inflated layout. The constructor looks up each
 * view by id and stores it in the fragment's fields. It also attaches click or checked-change
 * listeners that either forward to fragment methods or change the fragment's state directly. Every
 * view that gets a listener is also kept in this binding's own fields, so unbind can detach that
 * listener later. unbind is meant to run once after construction: it clears the fragment's fields
 * and the listeners, then calls the parent's unbind, and a second call throws.
 */
package de.calteto.android.ui.fragment.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.core.main.data.util.PermissionUtils;

import common.helpers.ui.AppUtils;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ToolbarFragment_ViewBinding;
import de.calteto.android.ui.views.settings.SettingsViewDayPicker;
import de.calteto.android.ui.views.settings.SettingsViewText;
import de.calteto.android.ui.views.settings.SettingsViewTextAndDescription;
import de.calteto.android.ui.views.settings.SettingsViewTextWithSwitch;

import e.c.DebouncingOnClickListener;
import e.c.Utils;

import r.a.a;

public class AlarmClockFragment_ViewBinding extends ToolbarFragment_ViewBinding {
    /**
     * These views are kept only so unbind can remove the listeners attached to them; each is null
     * after unbind.
     */
    public View alarmSwitchView;
    public View selectTimeView;
    public View selectStationView;
    public View timeDescriptionView;
    public View settingsSwitchView;
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public AlarmClockFragment fragment;

    /**
     * super runs first with the same fragment and root view, and all lookups below search that
     * root view.
     */
    public AlarmClockFragment_ViewBinding(final AlarmClockFragment fragment, View source) {
        super(fragment, source);

        this.fragment = fragment;
        fragment.mDayPicker = Utils.d(source, R.id.itemAlarmClockDayPicker, "field 'mDayPicker'", SettingsViewDayPicker.class);
        fragment.mSelectedDaysTV = Utils.d(source, R.id.alarmSelectedDaysTV, "field 'mSelectedDaysTV'", TextView.class);
        // The view is looked up once and reused both for the fragment field and as the click
        // target, so the field and the listener refer to the same view.
        View tmpView = Utils.findRequiredView(source, R.id.alarmSelectedTimeTV, "field 'mSelectTimeTV' and method 'onSelectTimeCLicked'");
        fragment.mSelectTimeTV = Utils.a(tmpView, R.id.alarmSelectedTimeTV, "field 'mSelectTimeTV'", TextView.class);
        selectTimeView = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onSelectTimeClicked(view);
            }
        });
        // Clicking the time description row calls the same fragment handler as the time text
        // above.
        tmpView = Utils.findRequiredView(source, R.id.itemAlarmClockTime, "field 'mTimeDescription' and method 'onTimeDescriptionClicked'");
        fragment.mTimeDescription = Utils.a(tmpView, R.id.itemAlarmClockTime, "field 'mTimeDescription'", SettingsViewTextAndDescription.class);
        timeDescriptionView = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onSelectTimeClicked(view);
            }
        });
        tmpView = Utils.findRequiredView(source, R.id.itemAlarmClockActive, "field 'mSettingsSwitch' and method 'onAlarmClockSwitchClicked'");
        fragment.mSettingsSwitch = Utils.a(tmpView, R.id.itemAlarmClockActive, "field 'mSettingsSwitch'", SettingsViewTextWithSwitch.class);
        settingsSwitchView = tmpView;
        // The state is read from the clicked view and written through mSettingsSwitch; both are
        // the same row, since this listener sits on the view also stored in that field.
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // toggles the switch of the clicked settings row
                boolean checked = ((SettingsViewTextWithSwitch) view).getSwitch().isChecked();
                fragment.mSettingsSwitch.getSwitch().setChecked(!checked);
            }
        });
        tmpView = Utils.findRequiredView(source, R.id.itemAlarmClockStation, "field 'mSelectedStationTV' and method 'onSelectSenderClicked'");
        fragment.mSelectedStationTV = Utils.a(tmpView, R.id.itemAlarmClockStation, "field 'mSelectedStationTV'", SettingsViewText.class);
        selectStationView = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Navigation needs the fragment's root view, so a click that arrives after the
                // view is gone does nothing. The identifier key matches the one
                // AlarmClockSelectStationFragment reads in handleArguments.
                if (fragment.getView() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TITLE", fragment.getString(R.string.list_title_select_station));
                    bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", fragment.playableIdentifier);
                    l_2.j_2.E0(fragment.getView()).navigate(R.id.alarmClockFragmentSelectStation, bundle, AppUtils.defaultNavOptions());
                }
            }
        });
        fragment.mVolumeBar = Utils.d(source, R.id.volumeProgress, "field 'mVolumeBar'", SeekBar.class);
        // Only a listener is bound here, no fragment field, and the view is cast to
        // CompoundButton, so this id must name a checkable widget.
        tmpView = Utils.findRequiredView(source, R.id.switchAlarmClock, "method 'onAlarmActiveChanged'");
        alarmSwitchView = tmpView;
        ((CompoundButton) tmpView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // While the settings row's switch is disabled, checked changes are ignored
                // entirely: nothing is logged and nothing is saved.
                if (fragment.mSettingsSwitch.getSwitch().isEnabled()) {
                    a.a(AlarmClockFragment.TAG).a("onAlarmActiveChanged() called with: isChecked = [%s]", isChecked);
                    // The permission prompt appears only when switching on without the permission
                    // while a view exists. The snackbar is stored on the fragment so it can be
                    // reached later, and its action forwards to onPermissionRequestClicked.
                    if (fragment.getView() != null && isChecked && !PermissionUtils.isPermissionGranted(fragment.requireContext())) {
                        Snackbar snackbar = AppUtils.makeSnackbar(fragment.requireView(),
                                fragment.getString(R.string.alarmclock_permission_request), -2, null);
                        snackbar.setAction(android.R.string.ok, actionView -> fragment.onPermissionRequestClicked(actionView));
                        fragment.permissionSnackbar = snackbar;
                        snackbar.n();
                    }
                    // The new state is saved whether or not the permission is granted; the prompt
                    // does not block it.
                    fragment.viewModel.repository.setAlarmActive(isChecked);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before it is cleared, so the rest of the method still
        // reaches the fragment while the binding already counts as cleared.
        AlarmClockFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;

        // After this, the fragment holds no references to views of a layout that is going away.
        fragment.mDayPicker = null;
        fragment.mSelectedDaysTV = null;
        fragment.mSelectTimeTV = null;
        fragment.mTimeDescription = null;
        fragment.mSettingsSwitch = null;
        fragment.mSelectedStationTV = null;
        fragment.mVolumeBar = null;

        // Listeners are detached before the references are dropped, because these fields are the
        // only handle on the views here; the alarm switch loses its checked-change listener rather
        // than a click listener.
        selectTimeView.setOnClickListener(null);
        selectTimeView = null;
        timeDescriptionView.setOnClickListener(null);
        timeDescriptionView = null;
        settingsSwitchView.setOnClickListener(null);
        settingsSwitchView = null;
        selectStationView.setOnClickListener(null);
        selectStationView = null;
        ((CompoundButton) alarmSwitchView).setOnCheckedChangeListener(null);
        alarmSwitchView = null;

        // Parent cleanup runs last, after this class's own state is cleared.
        super.unbind();
    }
}
