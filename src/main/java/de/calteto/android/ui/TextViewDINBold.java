/*
 * Text view that applies the bold typeface from the shared FontManager in both constructors,
 * whether created in code or inflated from XML.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.calteto.player.util.FontManager;

public class TextViewDINBold extends TextView {
    public TextViewDINBold(Context context) {
        super(context);
        // Layout previews skip the font lookup and keep the default typeface.
        if (!isInEditMode()) {
            setTypeface(FontManager.getInstance().getFont(FontManager.BOLD));
        }
    }

    public TextViewDINBold(Context context, AttributeSet attr) {
        super(context, attr);
        if (!isInEditMode()) {
            setTypeface(FontManager.getInstance().getFont(FontManager.BOLD));
        }
    }
}
