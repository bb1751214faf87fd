/*
 * Immutable bundle of a color state list, a configuration and the hash code of a theme, all fixed
 * at construction.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeConfigSnapshot {

    public final ColorStateList colorStateList;

    public final Configuration configuration;

    public final int themeHash;

    public ThemeConfigSnapshot(ColorStateList colorStateList,
                        Configuration configuration,
                        Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as hash 0 instead of failing.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
