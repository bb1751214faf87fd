package de.calteto.player.util.validator;

import android.content.Context;

/**
 * Checks one user input. The error message is what the field shows when the check fails.
 */
public abstract class Validator {

    public final Context mContext;

    public Validator(Context context) {
        mContext = context;
    }

    public abstract boolean isValid();

    public abstract String getErrorMessage();
}
