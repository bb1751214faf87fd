/*
 * Keeps a single-date selector in step with a text field. Method a copies the error layout's error
 * onto the selector and reports an input error, while b sets or clears the selected day, clears
 * that error and reports the new selection. The superclass receives the format, input layout and
 * constraints, and this class keeps the selector, listener and error layout.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class SingleDateFieldHelper extends com.google.android.material.datepicker.g {
    public final SingleDateSelector selector;
    public final SelectionListener listener;
    public final TextInputLayout textInputLayout;

    public SingleDateFieldHelper(SingleDateSelector singleDateSelector, String formatString, SimpleDateFormat dateFormat, TextInputLayout inputLayout, CalendarConstraints calendarConstraints, SelectionListener selectionListener, TextInputLayout errorLayout) {
        super(formatString, dateFormat, inputLayout, calendarConstraints);
        this.selector = singleDateSelector;
        this.listener = selectionListener;
        this.textInputLayout = errorLayout;
    }

    @Override
    public final void a() {
        // Copies the current text-field error into the selector before telling the listener about
        // the input error.
        CharSequence error = this.textInputLayout.getError();
        selector.error = error;
        this.listener.onInputError();
    }

    @Override
    public final void b(Long day) {
        if (day == null) {
            this.selector.clearSelection();
        } else {
            this.selector.select(day.longValue());
        }
        // The error is cleared on both paths, so an earlier error never stays on the selector
        // after a day is set or cleared.
        selector.error = null;
        this.listener.onSelectionChanged(selector.getSelection());
    }
}
