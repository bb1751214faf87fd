/*
 * Cleans up a RecyclerView item animation driven by a ViewPropertyAnimator once it finishes. The
 * two constructors differ only in argument order and set mode 0 or 1, which decides which owner
 * collection the view holder leaves at the end. In both modes the end handler detaches the
 * listener, passes the holder to owner.c, removes it from that collection and then calls
 * owner.i(). Mode 0 resets the item view's alpha to 1 when the animation ends, while mode 1 does
 * so when it is cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ne2 owner;
    public final androidx.recyclerview.widget.i viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public ItemAnimatorListener(ne2 owner, androidx.recyclerview.widget.i viewHolder, ViewPropertyAnimator animator, View itemView) {
        super();
        this.mode = 0;
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.animator = animator;
        this.itemView = itemView;
    }

    public ItemAnimatorListener(ne2 owner, androidx.recyclerview.widget.i viewHolder, View itemView, ViewPropertyAnimator animator) {
        super();
        this.mode = 1;
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.itemView = itemView;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int currentMode = this.mode;
        androidx.recyclerview.widget.i viewHolder = this.viewHolder;
        ne2 owner = this.owner;
        ViewPropertyAnimator animator = this.animator;
        switch (currentMode) {
            case 0: {
                // The animator belongs to the view and can be reused, so clearing the listener
                // first keeps this listener from firing for a later animation.
                animator.setListener(null);
                View view = this.itemView;
                view.setAlpha(1.0F);
                owner.c(viewHolder);
                owner.q.remove(viewHolder);
                owner.i();
                return;
            }
            default: {
                animator.setListener(null);
                owner.c(viewHolder);
                owner.o.remove(viewHolder);
                owner.i();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0: {
                owner.getClass();

                return;
            }
            default: {
                owner.getClass();

            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1: {
                // The platform still calls onAnimationEnd after a cancel, so the mode 1 holder is
                // cleaned up there as well; this branch only restores full opacity.
                View view = this.itemView;
                view.setAlpha(1.0F);
                return;
            }
            default: {
                super.onAnimationCancel(animation);
            }
        }
    }
}
