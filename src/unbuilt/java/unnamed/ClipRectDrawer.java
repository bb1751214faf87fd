/*
 * Draws the host's content everywhere except inside the state's clip rectangle, and draws normally
 * when that rectangle is empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClipRectDrawer extends BaseDrawer {
    public ClipRectDrawer(DrawerHost host) {
        super(host);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.state.clipRect.isEmpty()) {
            super.draw(canvas);
        } else {
            // The save and the later restore bracket the clip, so the excluded rectangle affects
            // only this draw and not later drawing on the same canvas.
            canvas.save();
            DrawerState state = this.state;
            // From API 26 clipOutRect excludes the rectangle. Older versions get the same
            // exclusion through clipRect with Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(state.clipRect);
            } else {
                canvas.clipRect(state.clipRect, Region.Op.DIFFERENCE);
            }
            super.draw(canvas);
            canvas.restore();
        }
    }
}
