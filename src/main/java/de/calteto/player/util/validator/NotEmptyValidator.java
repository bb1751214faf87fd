/*
 * Rejects a required text field that is null or has no characters, and supplies the field-is-empty
 * message.
 */
package de.calteto.player.util.validator;

import android.content.Context;

import de.calteto.android.R;

public class NotEmptyValidator extends Validator {

    public final String mText;

    public NotEmptyValidator(Context context, String text) {
        super(context);
        mText = text;
    }

    @Override
    public boolean isValid() {
        // Whitespace counts as content: " " passes, because only isEmpty is checked.
        return mText != null && !mText.isEmpty();
    }

    @Override
    public String getErrorMessage() {
        return mContext.getString(R.string.rde_error_fieldIsEmpty);
    }
}
