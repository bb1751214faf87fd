/*
 * Builds a FrameLayout from the given Context, passes it to the superclass constructor and keeps
 * it in container.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class FrameViewHolder extends androidx.recyclerview.widget.i {
    public final FrameLayout container;

    public FrameViewHolder(final Context context) {
        this(new FrameLayout(context));
    }

    private FrameViewHolder(final FrameLayout layout) {
        super(layout);
        this.container = layout;
    }
}
