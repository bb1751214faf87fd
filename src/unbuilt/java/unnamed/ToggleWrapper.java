/*
 * Presents two kinds of button through WrapperBase's enable, checked-state and listener methods.
 * Kind 0 treats the wrapped button as a CheckableButton and any other kind as an Owner, and each
 * method forwards to that type.
 */
package unnamed;

import android.widget.Button;

public final class ToggleWrapper extends WrapperBase {
    public final int kind;

    public ToggleWrapper(Button button, int kind) {
        super(button);
        // The button must match kind, CheckableButton for 0 and Owner otherwise, or every method
        // call throws ClassCastException.
        this.kind = kind;
    }

    @Override
    public final void setEnabled2(boolean enabled) {
        switch (this.kind) {
            case 0:
                ((CheckableButton)this.button).setEnabled(enabled);
                return;
            default:
                ((Owner)this.button).setEnabled(enabled);
                return;
        }
    }

    @Override
    public final boolean isChecked2() {
        switch (this.kind) {
            case 0:
                // Reads the checked field directly instead of calling a getter.
                return ((CheckableButton)this.button).checked;
            default:
                return ((Owner)this.button).isChecked();
        }
    }

    @Override
    public final void setChecked2(boolean checked) {
        switch (this.kind) {
            case 0:
                ((CheckableButton)this.button).setChecked(checked);
                return;
            default:
                ((Owner)this.button).setChecked(checked);
                return;
        }
    }

    @Override
    public final void setOnCheckedChangeListener2(CheckedChangeListener checkedChangeListener) {
        switch (this.kind) {
            case 0:
                // A listener is wrapped in an adapter before being set; null clears the current
                // listener.
                if (checkedChangeListener != null) {
                    ((CheckableButton)this.button).setOnCheckedChangeListener(new CheckedListenerAdapter(checkedChangeListener, 14));
                    return;
                }
                ((CheckableButton)this.button).setOnCheckedChangeListener(null);
                return;
            default:
                // The Owner path uses CheckedChangeAdapter with 0, where kind 0 uses
                // CheckedListenerAdapter with 14.
                if (checkedChangeListener != null) {
                    ((Owner)this.button).setOnCheckedChangeListener(new CheckedChangeAdapter(checkedChangeListener, 0));
                    return;
                }
                ((Owner)this.button).setOnCheckedChangeListener(null);
        }
    }
}
