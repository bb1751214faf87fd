/*
 * Gives onTextChanged an empty body, so subclasses implement only the remaining TextWatcher
 * callbacks.
 */
package unnamed;

import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
