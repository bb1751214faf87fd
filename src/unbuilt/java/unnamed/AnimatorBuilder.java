/*
 * Builds animators for an effect. createAnimator returns an AnimatorSet with an
 * accelerate-decelerate interpolator. createValueAnimator returns an int animator from a start
 * value to an end value, and its updates go to an AnimatorUpdater bound to this builder and a
 * start radius.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class AnimatorBuilder extends BaseAnimatorFactory {
    public int delay;
    public int endAlpha;
    public int startAlpha;
    public int startRadius;
    public int endRadius;
    public AnimationListener listener;

    public AnimatorBuilder(Context2 context) {
        super(context);
    }

    @Override
    public final
    Animator createAnimator() {
        // The set is returned without child animators.
        AnimatorSet enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return enterAnimatorSet;
    }

    /**
     * The parameters shadow the same-named fields, so only the arguments are used. No end radius
     * is taken, and duration goes to setDuration unchanged.
     */
    public final ValueAnimator createValueAnimator(int startAlpha, int endAlpha, final int startRadius, long duration) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startAlpha, endAlpha);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new AnimatorUpdater(this, startRadius));
        return valueAnimator;
    }
}
