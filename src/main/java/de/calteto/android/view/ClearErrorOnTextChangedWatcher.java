/*
 * Watches one EditText and removes its error once its text changes. An error set by validation
 * therefore disappears on the first edit.
 */
package de.calteto.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the field's error as soon as its text is edited.
 */
public class ClearErrorOnTextChangedWatcher implements TextWatcher {
    private final EditText mEditText;

    public ClearErrorOnTextChangedWatcher(final EditText editText) {
        mEditText = editText;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty because TextWatcher requires
     * them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including setText calls from code, so setting text also
        // drops the error.
        mEditText.setError(null);
    }
}
