package de.calteto.player.util.validator;

import android.content.Context;

/**
 * Passes when a switch the user has to turn on (e.g. accepting the terms) is on. The field is
 * shaken instead of showing a message.
 */
public class SwitchTriggeredValidator extends Validator {

    public final boolean mIsChecked;

    public SwitchTriggeredValidator(Context context, boolean isChecked) {
        super(context);
        mIsChecked = isChecked;
    }

    @Override
    public boolean isValid() {
        return mIsChecked;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }
}
