/*
 * Gives a view an outline with rounded corners, using a dimension resource read from the stored
 * view as the corner radius. The outline is stretched below the view by that same radius.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final View view;

    public RoundedOutlineProvider(View view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int dimensionPixelSize = this.view.getResources().getDimensionPixelSize(2131165273);
        // The rectangle extends one radius past the bottom edge, so the bottom corners fall
        // outside the view's bounds and only the top corners show as rounded when the outline
        // clips.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + dimensionPixelSize, dimensionPixelSize);
    }
}
