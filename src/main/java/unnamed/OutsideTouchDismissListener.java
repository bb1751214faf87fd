/*
 * Forwards touches that land outside a dialog's content area to the dialog as rewritten copies, so
 * the dialog's own touch handling decides whether to dismiss. Touches inside the content are left
 * to normal dispatch. The window offset and the window touch slop are fixed at construction and
 * reused on every touch.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismissListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int rectLeft;
    public final int rectTop;
    public final int touchSlop;

    public OutsideTouchDismissListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        this.rectLeft = dialogBounds.left;
        this.rectTop = dialogBounds.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView =  v.findViewById(android.R.id.content);
        // Content bounds in v's coordinates are the stored window offset plus the content view's
        // position; for example, left 40 and content left 12 give x = 52.
        final float x = rectLeft + contentView.getLeft();
        final float y = rectTop + contentView.getTop();
        RectF rect = new RectF(x,y,x+contentView.getWidth(),y+contentView.getHeight());
        if(rect.contains(event.getX(),event.getY())) {
            return false;
        }
        MotionEvent cloned = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cloned.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before Android P the copy becomes a DOWN placed one pixel past the slop on both axes, so
        // slop 8 puts it at (-9, -9).
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {
            cloned.setAction(MotionEvent.ACTION_DOWN);
            cloned.setLocation(-touchSlop-1,-touchSlop-1);
        }
        v.performClick();
        return dialog.onTouchEvent(cloned);
    }

}
