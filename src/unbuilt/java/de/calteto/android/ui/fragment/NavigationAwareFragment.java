/*
 * Base fragment that reacts to transition animations. A slide-in-right animation gets a
 * NavigationAnimationListener for this fragment, and onNavigationFinished is an empty hook for
 * subclasses. When this fragment exits while any ancestor fragment is being removed, it returns a
 * do-nothing animator lasting the platform's medium animation time instead of the default one.
 */
package de.calteto.android.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.inject.InjectingFragment;

import i.b.a.o.p.NavigationAnimationListener;

/**
 * Fragment able to react to navigation animations
 *
 */
public abstract class NavigationAwareFragment extends InjectingFragment {

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        // Any other animation resource falls through to the default handling.
        if (nextAnim == R.anim.anim_slide_in_right) {
            final Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            animation.setAnimationListener(new NavigationAnimationListener(this));
            return animation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (!enter) {
            boolean isParentExiting = false;
            Fragment parent = getParentFragment();
            // Walks up through every ancestor and stops at the first one being removed. For
            // example, a grandchild of a removed fragment finds it two levels up.
            while (parent != null) {
                if (parent.isRemoving()) {
                    isParentExiting = true;
                    break;
                } else {
                    parent = parent.getParentFragment();
                }
            }
            if (isParentExiting) {
                // a parent is being removed: run a dummy animation of the default duration
                return ValueAnimator.ofFloat(0, 1)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }

        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * Empty by default; subclasses override it to act once navigation ends.
     */
    public void onNavigationFinished() {

    }
}
