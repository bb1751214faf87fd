/*
 * Button that applies the normal typeface from the shared FontManager singleton in both
 * constructors, so buttons inflated from XML and buttons created in code look the same.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import de.calteto.player.util.FontManager;

public class ButtonDINNormal extends Button {
    public ButtonDINNormal(Context con) {
        super(con);
        // Layout previews skip the font lookup and keep the default typeface.
        if (!isInEditMode()) {
            setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        }
    }

    public ButtonDINNormal(Context con, AttributeSet attr) {
        super(con, attr);
        if (!isInEditMode()) {
            setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        }
    }

}
