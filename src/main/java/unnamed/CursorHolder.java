/*
 * Holds one Android Cursor in a public field that callers read and replace.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }
}
