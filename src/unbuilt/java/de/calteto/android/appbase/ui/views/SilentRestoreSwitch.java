package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import unnamed.LogHolder;
import unnamed.ThemedSwitch;

/**
 * Switch that can change its checked state without notifying the stored listener.
 */
public class SilentRestoreSwitch extends ThemedSwitch {

    public SilentRestoreSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restoring state can flip the checked state, so the listener is detached to keep a restore
     * from looking like a user change.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        LogHolder.logger.debug("onRestoreInstanceState called");
        // disable the listener before calling super
        super.setOnCheckedChangeListener(null);

        super.onRestoreInstanceState(state);

        // re-enable the listener
        super.setOnCheckedChangeListener(checkedListener);
    }

    public void setCheckedSilent(boolean isChecked) {
        // disable the listener before setting the new state
        super.setOnCheckedChangeListener(null);

        super.setChecked(isChecked);

        // re-enable the listener
        super.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * The listener is kept so the silent paths can put it back after detaching it.
     */
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {

        // save the listener
        this.checkedListener = listener;

        // call super with new listener
        super.setOnCheckedChangeListener(checkedListener);
    }

    public CompoundButton.OnCheckedChangeListener checkedListener;
}
