/*
 * Abstract strategy that configures a StaticLayout.Builder from a TextView. The default
 * horizontal-scrolling check calls getHorizontallyScrolling by reflection, passing FALSE as the
 * default value.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextLayoutStrategy {
    public abstract void applyToBuilder(StaticLayout.Builder builder, TextView textView);

    public boolean isHorizontallyScrolling(TextView textView) {
        return ((Boolean) ReflectionHelper.invokeMethod(textView, Boolean.FALSE, "getHorizontallyScrolling")).booleanValue();
    }
}
