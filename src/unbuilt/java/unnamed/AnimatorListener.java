/*
 * Routes animator callbacks to a CycleAnimation according to a kind code fixed at construction.
 * Kind 1 reacts to an animation ending by finishing the owner and then notifying its callback with
 * the owner's target. Kind 0 reacts to each repeat by moving the owner's color index. Every other
 * pairing of kind and event only runs the adapter's default behavior.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final CycleAnimation owner;

    public AnimatorListener(CycleAnimation owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch(this.kind) {
            case 1: {
                super.onAnimationEnd(animator);
                // The owner is finished first, and the callback runs only after finish() returns;
                // a null callback is skipped.
                this.owner.finish();
                if(this.owner.callback != null) {
                    this.owner.callback.onEnd(((AnimatedTarget)this.owner.target));
                }

                return;
            }
            default: {
                super.onAnimationEnd(animator);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch(this.kind) {
            case 0: {
                // The index grows by the length of CycleAnimation.OFFSETS and then wraps by the
                // color count: with 2 offsets and 5 colors, index 4 becomes 1.
                super.onAnimationRepeat(animator);
                // Moves to the next color, wrapping around the color list.
                this.owner.colorIndex = (this.owner.colorIndex + CycleAnimation.OFFSETS.length)
                        % this.owner.spec.colors.length;
                return;
            }
            default: {
                super.onAnimationRepeat(animator);
                return;
            }
        }
    }

}
