/*
 * Inserts received clip content into a TextView's editable text. The first usable item replaces
 * the current selection, and each later item is appended after a newline. Payloads whose source
 * value is 2 are handed back unchanged. Otherwise each item is coerced to plain or styled text
 * according to flag bit 1, and null is returned once the content has been applied.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver {
    public static fu1 receiveContent(View view, fu1 payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        eu1 contentInfo = payload.a;
        int source = contentInfo.e();
        if (source == 2) {
            return payload;
        }
        ClipData clip = contentInfo.a();
        int flags = contentInfo.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        // Items that coerce to null are skipped and leave replaced unset, so the next non-null
        // item still replaces the selection.
        for (int i2 = 0; i2 < clip.getItemCount(); i2++) {
            ClipData.Item itemAt = clip.getItemAt(i2);
            CharSequence coerceToText;
            if ((flags & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                // plain-text mode drops any styling
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            if (coerceToText != null) {
                if (replaced) {
                    // Later items go at the current selection end, separated from earlier text by
                    // a newline.
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    editable.insert(selectionEnd, "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd2 = Selection.getSelectionEnd(editable);
                    // The selection ends are ordered and clamped at 0. A reversed selection (start
                    // 5, end 2) replaces 2..5, and a missing selection (-1) becomes an insert at
                    // 0.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd2));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd2));
                    // The cursor is collapsed to the old end before replacing, so the following
                    // items are placed at the selection end.
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, coerceToText);
                    replaced = true;
                }
            }
        }
        return null;
    }
}
