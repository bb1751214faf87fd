/*
 * Re-applies text processing to a TextView once an initialization callback fires, holding the view
 * and the filter only weakly. onInitialized posts this object to the view's handler, so run
 * executes later on that handler's thread. run acts only while that exact filter is still
 * installed and the view is attached. When the processed text differs from the current text, it
 * replaces the text and restores the selection read from the processed text.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class AutoFilterRunnable extends InitializationCallback implements Runnable
{
    /**
     * Weak references let the view and the filter be collected while the post is pending; each use
     * re-reads them and quits when either is gone.
     */
    public final WeakReference viewRef;
    public final WeakReference filterRef;
    
    public AutoFilterRunnable(final TextView view, final ReplacingInputFilter filter) {
        this.viewRef = new WeakReference<>(view);
        this.filterRef = new WeakReference<>(filter);
    }
    
    @Override
    public final void onInitialized() {
        final View view = (TextView)this.viewRef.get();
        if (view != null) {
            // A view with no handler, as when it is not attached, returns null here, and the post
            // is skipped.
            final Handler handler = view.getHandler();
            if (handler != null) {
                handler.post(this);
            }
        }
    }
    
    @Override
    public final void run() {
        final TextView textView = (TextView)this.viewRef.get();
        final InputFilter filter = (InputFilter)this.filterRef.get();
        if (filter != null && textView != null) {
            final InputFilter[] filters = textView.getFilters();
            if (filters != null) {
                for (int i = 0; i < filters.length; ++i) {
                    // Identity comparison: only this exact filter instance counts, and if it is
                    // absent nothing is done.
                    if (filters[i] == filter) {
                        // A detached view is left as it is, but the scan still ends because the
                        // filter was found.
                        if (textView.isAttachedToWindow()) {
                            final CharSequence text = textView.getText();
                            final TextProcessor processor = TextProcessor.getInstance();
                            int length;
                            if (text == null) {
                                length = 0;
                            }
                            else {
                                length = text.length();
                            }
                            // Passes 0 and the text length, 0 for null text, together with the
                            // text, so the whole text is processed.
                            final CharSequence processed = processor.process(0, length, 0, text);
                            // Reference equality: an unchanged result comes back as the same
                            // object, so setText and all selection work are skipped.
                            if (text == processed) {
                                return;
                            }
                            // Bounds are read from the processed text before setText; Selection
                            // returns -1 for a bound that is not set.
                            final int selectionStart = Selection.getSelectionStart(processed);
                            final int selectionEnd = Selection.getSelectionEnd(processed);
                            textView.setText(processed);
                            // Only a Spannable can carry a selection, so other results keep
                            // whatever selection setText leaves.
                            if (!(processed instanceof Spannable)) {
                                return;
                            }
                            final Spannable sp = (Spannable)processed;
                            // With both bounds present the range is restored; with only one, a
                            // cursor is placed at that bound.
                            if (selectionStart >= 0 && selectionEnd >= 0) {
                                Selection.setSelection(sp, selectionStart, selectionEnd);
                            }
                            else if (selectionStart >= 0) {
                                Selection.setSelection(sp, selectionStart);
                            }
                            else if (selectionEnd >= 0) {
                                Selection.setSelection(sp, selectionEnd);
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
