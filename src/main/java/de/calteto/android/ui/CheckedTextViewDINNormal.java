/*
 * Checked text view that sets the normal typeface from FontManager in its one- and two-argument
 * constructors; the constructors that take a default style only pass their arguments on to the
 * superclass.
 */
package de.calteto.android.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import de.calteto.player.util.FontManager;

public class CheckedTextViewDINNormal extends AppCompatCheckedTextView {

    public CheckedTextViewDINNormal(Context con, AttributeSet attrs,
                                    int defStyle) {
        super(con, attrs, defStyle);
    }

    public CheckedTextViewDINNormal(Context con, AttributeSet attrs,
                                    int defStyle, int defStyleRes) {
        super(con, attrs, defStyle);
    }

    public CheckedTextViewDINNormal(Context con) {
        super(con);
        // In layout previews the font lookup is skipped and the typeface stays at its default.
        if (!isInEditMode()) {
            setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        }
    }

    public CheckedTextViewDINNormal(Context con, AttributeSet attr) {
        super(con, attr);
        if (!isInEditMode()) {
            setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        }
    }

}
