/*
 * Checks one email entry against Android's built-in address pattern and supplies the invalid-email
 * message for the field when the check fails.
 */
package de.calteto.player.util.validator;

import android.content.Context;
import android.util.Patterns;

import de.calteto.android.R;

public class EmailValidator extends Validator {

    public final String mEmail;

    public EmailValidator(Context context, String email) {
        super(context);
        mEmail = email;
    }

    @Override
    public boolean isValid() {
        return mEmail != null && Patterns.EMAIL_ADDRESS.matcher(mEmail).matches();
    }

    @Override
    public String getErrorMessage() {
        return mContext.getString(R.string.rde_error_invalidEmail);
    }
}
