/*
 * Checks that a repeated password matches the password. It passes only when the password is not
 * null and the confirmation holds exactly the same string; otherwise it returns the
 * passwords-do-not-match message from resources.
 */
package de.calteto.player.util.validator;

import android.content.Context;

import de.calteto.android.R;

/**
 * Passes when the repeated password equals the password.
 */
public class ConfirmPasswordValidator extends Validator {

    public final String mPassword;
    public final String mConfirmPassword;

    public ConfirmPasswordValidator(Context context, String password, String confirmPassword) {
        super(context);
        mPassword = password;
        mConfirmPassword = confirmPassword;
    }

    @Override
    public boolean isValid() {
        // The comparison is case-sensitive, so "Secret" against "secret" fails.
        return mPassword != null && mPassword.equals(mConfirmPassword);
    }

    @Override
    public String getErrorMessage() {
        return mContext.getString(R.string.rde_error_passwordsDoNotMatch);
    }
}
