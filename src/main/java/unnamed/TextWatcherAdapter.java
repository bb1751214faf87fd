package unnamed;

import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
