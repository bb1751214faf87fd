/*
 * Animation helper holding a center point and an offset from which it derives bounds and
 * animators. getBounds turns those fields into a Bounds box, and createValueAnimator builds an int
 * animator whose updates go to a SlideUpdateListener given this helper, a SlideCallback and the
 * visibility flag. createAnimator returns an empty AnimatorSet with accelerate-decelerate easing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SlideAnimator extends BaseAnimatorHelper {
    public final SlideCallback listener = new SlideCallback();
    public boolean running;
    public int centerX;
    public int centerY;
    public int offset;

    @Override
    public final Animator createAnimator() {
        AnimatorSet animator = new AnimatorSet();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        return animator;
    }

    public final Bounds getBounds(boolean shown) {
        Bounds result;
        // Example: center (100, 50) and offset 10 give (110, 60, 90, 40) when shown and (90, 40,
        // 110, 60) when hidden; the two corner pairs swap.
        if (shown) {
            result = new Bounds(this.centerX + this.offset, this.centerY + this.offset, this.centerX - this.offset, this.centerY - this.offset);
        } else {
            result = new Bounds(this.centerX - this.offset, this.centerY - this.offset, this.centerX + this.offset, this.centerY + this.offset);
        }

        return result;
    }

    public SlideAnimator(Renderer renderer) {
        super(renderer);
    }

    public final ValueAnimator createValueAnimator(int start, int end, long duration, boolean visible, SlideCallback listener) {
        // Values run from start to end over duration milliseconds, easing in and out.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addUpdateListener(new SlideUpdateListener(this, listener, visible));
        animator.setDuration(duration);

        return animator;
    }
}
